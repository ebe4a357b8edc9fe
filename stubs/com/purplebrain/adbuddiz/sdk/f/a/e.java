// Stand-in for the AdBuddiz SDK's ad types, which are not available here.
package com.purplebrain.adbuddiz.sdk.f.a;

public enum e {
    ADBUDDIZ(true), ADBUDDIZ_VIDEO(true), MRAID(false);

    /** True when a showing ad of this type counts as an impression at once. */
    public final boolean f;

    e(boolean f) {
        this.f = f;
    }
}
