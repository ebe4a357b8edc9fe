/*
 * Shows a splash screen while the database is prepared off the main thread, then opens
 * MainActivity after at least two seconds in total. CopyDb creates the database, then seeds each
 * panel table and the favourites table from Var defaults, but only when that table is empty, so
 * later launches leave existing rows alone. Its onPostExecute calls onSuccessLoading, which waits
 * out the rest of the two seconds on a separate thread.
 */
package com.quick.easytouch;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quick.database.DbEasyTouch;
import com.quick.model.AppFav;
import com.quick.model.ItemPanel;
import com.quick.ultils.Var;

import java.io.IOException;
import java.util.ArrayList;

public class Splash extends AppCompatActivity {

    private long startTime;
    private DbEasyTouch dbEasyTouch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Recorded before the copy starts, so the loading time counts toward the two-second
        // minimum.
        startTime = System.currentTimeMillis();
        new CopyDb().execute();
    }

    private void onSuccessLoading() {
        final long time;
        // Remaining wait: for example, if loading ends 500 ms after start, time is 2000 - 500 =
        // 1500 ms; once 2000 ms have passed, it is 0.
        if (System.currentTimeMillis() >= startTime + 2000) {
            time = 0;
        } else
            time = (startTime + 2000) - System.currentTimeMillis();

        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    sleep(time);
                } catch (InterruptedException e) {

                } finally {
                    // Placed in finally, so MainActivity still opens if the sleep is interrupted.
                    startActivity(new Intent(Splash.this, MainActivity.class));
                    finish();
                }
            }
        };
        thread.start();
    }

    class CopyDb extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                dbEasyTouch = new DbEasyTouch(Splash.this);
                dbEasyTouch.createDatabase();
                ArrayList<ItemPanel> arrAll = Var.initAllPanel();
                ArrayList<ItemPanel> arrPanel = Var.initMainPanel();
                ArrayList<ItemPanel> arrSettingPanel = Var.initSettingPanel();
                ArrayList<AppFav> arrFavor = Var.initFavor();
                // The defaults are built up front but written only to empty tables; a table that
                // already holds any row is left as it is.
                if (dbEasyTouch.getPanel("all_panel").size() == 0) {
                    for (int i = 0; i < arrAll.size(); i++)
                        dbEasyTouch.addPanel(arrAll.get(i), "all_panel");
                }
                if (dbEasyTouch.getPanel("main_panel").size() == 0) {
                    for (int i = 0; i < arrPanel.size(); i++)
                        dbEasyTouch.addPanel(arrPanel.get(i), "main_panel");
                }
                if (dbEasyTouch.getPanel("setting_panel").size() == 0) {
                    for (int i = 0; i < arrSettingPanel.size(); i++)
                        dbEasyTouch.addPanel(arrSettingPanel.get(i), "setting_panel");
                }
                if (dbEasyTouch.getAllFavor().size() == 0) {
                    for (int i = 0; i < arrFavor.size(); i++)
                        dbEasyTouch.addFavor(arrFavor.get(i));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            onSuccessLoading();
        }
    }
}
