/*
 * Lists launchable apps off the main thread. onPreExecute shows the optional progress view,
 * doInBackground queries the package manager, and onPostExecute hides the view and passes the list
 * to the OnGetAppInstall callback on the UI thread. Index 0 of the result is always a "None"
 * placeholder with package "none" and a null icon.
 */
package com.quick.asynctask;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.quick.customview.ProgressLoading;
import com.quick.model.AppFav;

import java.util.ArrayList;
import java.util.List;

public class GetAppInstall extends AsyncTask<Void, Void, ArrayList<AppFav>> {
    private Context mContext;
    private ProgressLoading prLoading;
    private OnGetAppInstall mOnGetAppInstall;

    public GetAppInstall(Context context, ProgressLoading progressLoading, OnGetAppInstall getAppInstall) {
        mContext = context;
        prLoading = progressLoading;
        mOnGetAppInstall = getAppInstall;
    }

    @Override
    protected void onPreExecute() {
        if (prLoading != null) {
            prLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ArrayList<AppFav> doInBackground(Void... voids) {
        return getInstalledApps(false);
    }

    @Override
    protected void onPostExecute(final ArrayList<AppFav> appInfos) {
        if (prLoading != null) {
            prLoading.setVisibility(View.GONE);
        }
        // The listener is called without a null check, so the constructor must receive one.
        mOnGetAppInstall.GetResult(appInfos);
    }

    public interface OnGetAppInstall {
        void GetResult(ArrayList<AppFav> arrApp);
    }


    private ArrayList<AppFav> getInstalledApps(boolean getSysPackages) {
        ArrayList<AppFav> res = new ArrayList<AppFav>();
        PackageManager packageManager = mContext.getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // Added before the query so it stays first; the adapters draw a fixed icon for package
        // "none" instead of this null one.
        res.add(new AppFav("None", "none", null));
        // Matches ACTION_MAIN activities in CATEGORY_LAUNCHER, so an app with two launcher
        // activities appears twice and apps with none are left out.
        List<ResolveInfo> availableActivities = packageManager.queryIntentActivities(i, 0);
        for (ResolveInfo ri : availableActivities) {
            String name = ri.loadLabel(packageManager).toString();
            String packName = ri.activityInfo.packageName;
            Drawable icon = ri.activityInfo.loadIcon(packageManager);
            res.add(new AppFav(name, packName, icon));
        }
        return res;
    }

    private boolean isSystemPackage(ResolveInfo ri) {
        // True when the owning app has FLAG_SYSTEM; isSystem makes the same test on an
        // ApplicationInfo.
        return ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    boolean isSystem(ApplicationInfo applicationInfo) {
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        } else {
            return false;

        }
    }
}
