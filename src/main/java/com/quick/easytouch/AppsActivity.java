/*
 * Shows the installed apps in a grid and launches the one the user taps. Loading runs in
 * GetAppInstall, which is given the prLoading view. The adapter is created only when the GetResult
 * callback runs, so the grid stays empty, with no adapter, until then.
 */
package com.quick.easytouch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.iview.gidbee.GidNew;
import com.quick.asynctask.GetAppInstall;
import com.quick.customadapter.AllAppAdapter;
import com.quick.customview.ProgressLoading;
import com.quick.model.AppFav;

import java.util.ArrayList;

public class AppsActivity extends AppCompatActivity {
    private AllAppAdapter allAppAdapter;
    private GridView grApps;
    private ProgressLoading prLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_apps_layout);
        GidNew.addActivity(this);
        prLoading = (ProgressLoading)findViewById(R.id.prLoading);
        grApps = (GridView) findViewById(R.id.grAllApp);
        // The click listener reads allAppAdapter, which is assigned here; the grid has no cells to
        // tap until this adapter is attached.
        new GetAppInstall(AppsActivity.this,prLoading,new GetAppInstall.OnGetAppInstall() {
            @Override
            public void GetResult(ArrayList<AppFav> arrApp) {
                allAppAdapter = new AllAppAdapter(AppsActivity.this,arrApp);
                grApps.setAdapter(allAppAdapter);
            }
        }).execute();
        // A tap launches the app; the "None" entry does nothing.
        grApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String packName = ((AppFav) allAppAdapter.getItem(position)).getPackName();
                if (!packName.equals("none")) {
                    startActivity(getPackageManager().getLaunchIntentForPackage(packName));
                }
            }
        });
    }
}
