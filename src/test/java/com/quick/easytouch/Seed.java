/*
 * Builds fixtures for the Robolectric tests. database() fills the panel and favourite tables of
 * DbEasyTouch from the Var default lists and returns the helper. launcherApp() registers a package
 * in the shadow PackageManager whose one activity answers a MAIN intent with the LAUNCHER
 * category. Tests call database() in setup, before opening screens that read those tables, and
 * launcherApp() before anything queries the installed apps.
 */
package com.quick.easytouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quick.database.DbEasyTouch;
import com.quick.model.AppFav;
import com.quick.model.ItemPanel;
import com.quick.ultils.Var;

import org.robolectric.RuntimeEnvironment;

/** Test data: the database as Splash seeds it, and installed launcher apps. */
public class Seed {

    /** Seeds the tables as Splash does on a first start, without its two-second wait. */
    public static DbEasyTouch database() {
        DbEasyTouch db = new DbEasyTouch(RuntimeEnvironment.getApplication());
        // The string argument names the target table, so each of the three panel lists goes to its
        // own table and getPanel(name) later returns that list alone.
        for (ItemPanel item : Var.initAllPanel()) db.addPanel(item, "all_panel");
        for (ItemPanel item : Var.initMainPanel()) db.addPanel(item, "main_panel");
        for (ItemPanel item : Var.initSettingPanel()) db.addPanel(item, "setting_panel");
        for (AppFav appFav : Var.initFavor()) db.addFavor(appFav);
        return db;
    }

    /** Installs a package with one launcher activity. */
    public static void launcherApp(String packName) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The activity name is the package name plus .Main, for example com.example.notes.Main;
        // the tests check only the package of the started intent.
        ComponentName main = new ComponentName(packName, packName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // The filter needs both the MAIN action and the LAUNCHER category so that a launcher query
        // matches this activity.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageInfo info = new PackageInfo();
        info.packageName = packName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packName;
        // The package is installed first, then its activity is added and given the intent filter
        // that makes it show up in a launcher query.
        shadowOf(pm).installPackage(info);
        shadowOf(pm).addActivityIfNotPresent(main);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }
}
