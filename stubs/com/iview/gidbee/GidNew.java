// Stand-in for the GidNew ad SDK, which is not available here: it shows no ads and registers nothing.
package com.iview.gidbee;

import android.app.Activity;

public class GidNew {
    public static void addActivity(Activity activity) {
    }
}
