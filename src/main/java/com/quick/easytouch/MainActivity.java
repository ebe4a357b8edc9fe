/*
 * Builds the settings list from Var.initFunction, applies the saved start flag to row 0, and
 * starts BubblesService if that flag is on. onItemClick dispatches rows 1 to 7 by position. The
 * panel dialog edits main_panel and favor through DbEasyTouch, overwriting rows by id and then
 * patching the adapters' lists so the grids redraw. The display and icon dialogs save to SaveShare
 * and call restartTouch, which recreates the button so that its onCreate reads the new settings.
 * Share and rate build store links from STORE_PAGE and the package name.
 */
package com.quick.easytouch;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;

import com.quick.asynctask.GetAppInstall;
import com.quick.bubble.BubblesService;
import com.quick.customadapter.AllAppAdapter;
import com.quick.customadapter.AllPanelAdapter;
import com.quick.customadapter.FavorAdapter;
import com.quick.customadapter.GridIconAdapter;
import com.quick.customadapter.PanelAdapter;
import com.quick.customadapter.SimpleRecyclerAdapter;
import com.quick.database.DbEasyTouch;
import com.quick.model.AppFav;
import com.quick.model.Function;
import com.quick.model.ItemPanel;
import com.quick.service.MyAdminReceiver;
import com.quick.ultils.SaveShare;
import com.quick.ultils.Var;

import java.util.ArrayList;

/**
 * The settings screen: one row per function of Var.initFunction. Row 0's switch turns the touch
 * button on and off; the other rows open their setting or start their intent.
 */
public class MainActivity extends AppCompatActivity implements SimpleRecyclerAdapter.OnItemClickListener {
    /**
     * This prefix plus the package name is the shared text and also the fallback link for rating.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    private DbEasyTouch dbEasyTouch;
    /**
     * A single intent is kept so that stopService and startService address the same component.
     */
    private Intent touchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbEasyTouch = new DbEasyTouch(this);
        touchIntent = new Intent(this, BubblesService.class);
        ArrayList<Function> arrFun = Var.initFunction(this);
        // The saved flag overrides row 0's initial state before the adapter is built, so the
        // switch shows what was saved.
        arrFun.get(0).setCheck(SaveShare.getStartTouch(this));
        if (arrFun.get(0).isCheck()) {
            startService(touchIntent);
        }
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(this, arrFun);
        adapter.SetOnItemClickListener(this);
        RecyclerView rvFunction = (RecyclerView) findViewById(R.id.rvFunction);
        rvFunction.setLayoutManager(new LinearLayoutManager(this));
        rvFunction.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Positions follow the order of Var.initFunction. Position 0 has no case and does nothing
        // here.
        switch (position) {
            case 1:
                showPanelSetting();
                break;
            case 2:
                showDisplaySetting();
                break;
            case 3:
                showIconGrid(Var.arrBg, false);
                break;
            case 4:
                showIconGrid(Var.arrIcon, true);
                break;
            case 5:
                uninstallApp();
                break;
            case 6:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + getPackageName());
                startActivity(Intent.createChooser(share, getString(R.string.app_name)));
                break;
            case 7:
                // The rate flag is saved before launching, even if the store then fails to open.
                SaveShare.addRateApp(this, true);
                try {
                    // The market scheme needs a store app. If none can handle it, startActivity
                    // throws ActivityNotFoundException and the https store page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + getPackageName())));
                }
                break;
        }
    }

    /**
     * The nine main-panel slots over the nine favourites; a tapped slot is replaced by the item
     * picked for it, keeping the slot's id.
     */
    private void showPanelSetting() {
        View view = View.inflate(this, R.layout.panel_setting, null);
        GridView grPanel = (GridView) view.findViewById(R.id.grPanel);
        GridView grFavor = (GridView) view.findViewById(R.id.grFavor);
        // Both grids are read fresh from the database each time the dialog opens, so earlier edits
        // show up.
        final PanelAdapter panelAdapter = new PanelAdapter(this, dbEasyTouch.getPanel("main_panel"));
        final FavorAdapter favorAdapter = new FavorAdapter(this, dbEasyTouch.getAllFavor());
        grPanel.setAdapter(panelAdapter);
        grFavor.setAdapter(favorAdapter);
        grPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                choosePanelItem(panelAdapter, position);
            }
        });
        grFavor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The slot whose package is exit cannot be changed, and tapping it opens no
                // picker.
                if (!favorAdapter.getAll().get(position).getPackName().equals("exit")) {
                    chooseFavor(favorAdapter, position);
                }
            }
        });
        new AlertDialog.Builder(this).setTitle(R.string.app_name).setView(view).show();
    }

    private void choosePanelItem(final PanelAdapter panelAdapter, final int slot) {
        // The picker offers every row of all_panel.
        final AllPanelAdapter allPanelAdapter = new AllPanelAdapter(this, dbEasyTouch.getPanel("all_panel"));
        new AlertDialog.Builder(this).setAdapter(allPanelAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ItemPanel picked = allPanelAdapter.getAll().get(which);
                // The picked item's fields are copied under the tapped slot's id, so the update
                // overwrites that row instead of adding one. For example, picking wifi for slot 0,
                // whose id is 1, leaves row 1 holding the wifi key.
                ItemPanel item = new ItemPanel(panelAdapter.getAll().get(slot).getId(), picked.getName(),
                        picked.getKey(), picked.getIcon1(), picked.getIcon2(), picked.getType());
                dbEasyTouch.updatePanel(item, "main_panel");
                // The adapter's list is patched to match the database, so the grid redraws without
                // another query.
                panelAdapter.getAll().set(slot, item);
                panelAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    private void chooseFavor(final FavorAdapter favorAdapter, final int slot) {
        // The app picker is built inside the callback, so it appears only after GetAppInstall
        // hands over arrApp.
        new GetAppInstall(this, null, new GetAppInstall.OnGetAppInstall() {
            @Override
            public void GetResult(final ArrayList<AppFav> arrApp) {
                new AlertDialog.Builder(MainActivity.this).setAdapter(new AllAppAdapter(MainActivity.this, arrApp),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Only the name and package of the picked app are used; the slot
                                // keeps its own id, as in choosePanelItem.
                                AppFav appFav = new AppFav(favorAdapter.getAll().get(slot).getId(),
                                        arrApp.get(which).getName(), arrApp.get(which).getPackName());
                                dbEasyTouch.updateFavor(appFav);
                                favorAdapter.getAll().set(slot, appFav);
                                favorAdapter.notifyDataSetChanged();
                            }
                        }).show();
            }
        }).execute();
    }

    /**
     * Alpha in tenths and the reference size of the touch button, saved as the sliders move.
     */
    private void showDisplaySetting() {
        View view = View.inflate(this, R.layout.display_setting, null);
        SeekBar sbAlpha = (SeekBar) view.findViewById(R.id.sbAlpha);
        SeekBar sbSize = (SeekBar) view.findViewById(R.id.sbSize);
        // Both sliders start at the saved values, with alpha in tenths, matching BubblesService's
        // division by 10.
        sbAlpha.setProgress(SaveShare.getAlpha(this));
        sbSize.setProgress(SaveShare.getSize(this));
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves both bars, and any id other than sbAlpha is treated as size.
                // fromUser is ignored, so a setProgress call from code also saves. Every step
                // saves and restarts the button, so moving alpha from 8 to 5 can restart it
                // several times.
                if (seekBar.getId() == R.id.sbAlpha) {
                    SaveShare.addAlpha(MainActivity.this, progress);
                } else {
                    SaveShare.addSize(MainActivity.this, progress);
                }
                restartTouch();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbAlpha.setOnSeekBarChangeListener(listener);
        sbSize.setOnSeekBarChangeListener(listener);
        new AlertDialog.Builder(this).setView(view).show();
    }

    /**
     * A grid of the drawables; the position tapped is saved as the touch icon, or else as the
     * panel background.
     */
    private void showIconGrid(int[] arrDrawable, final boolean isIcon) {
        // The inflated layout's root is the GridView itself.
        GridView grIcon = (GridView) View.inflate(this, R.layout.grid_icon, null);
        grIcon.setAdapter(new GridIconAdapter(this, arrDrawable));
        // The dialog is kept so that a pick can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(grIcon).show();
        grIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only an icon change restarts the button, because the background index is not
                // read by BubblesService.
                if (isIcon) {
                    SaveShare.addIcon(MainActivity.this, position);
                    restartTouch();
                } else {
                    SaveShare.addBg(MainActivity.this, position);
                }
                dialog.dismiss();
            }
        });
    }

    private void restartTouch() {
        // Nothing happens while the button is switched off, so changing settings does not turn it
        // on. Stopping before starting is needed because startService on a running service does
        // not call onCreate again, and onCreate is where the settings are read.
        if (SaveShare.getStartTouch(this)) {
            stopService(touchIntent);
            startService(touchIntent);
        }
    }

    /**
     * Android refuses to uninstall an active device admin, so the Lock key's admin is removed
     * first.
     */
    private void uninstallApp() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(this, MyAdminReceiver.class);
        // removeActiveAdmin is called only when the admin is active.
        if (devicePolicyManager.isAdminActive(admin)) {
            devicePolicyManager.removeActiveAdmin(admin);
        }
        // ACTION_DELETE with a package URI hands the removal to the system uninstaller, which asks
        // the user.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
    }
}
