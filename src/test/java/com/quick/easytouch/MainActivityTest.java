/*
 * Robolectric tests that drive MainActivity through its RecyclerView rows and the dialogs they
 * open. They check what reaches DbEasyTouch, SaveShare, started and stopped services and started
 * activities. Each test starts from a database prepared by Seed and an activity taken through
 * setup, which has already run onCreate. row and open scroll to a row, click it and return the
 * newest dialog. getNextStartedService and getNextStoppedService consume entries, so each
 * assertion sees the next start or stop not yet checked.
 */
package com.quick.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.kyleduo.switchbutton.SwitchButton;
import com.quick.bubble.BubblesService;
import com.quick.database.DbEasyTouch;
import com.quick.model.AppFav;
import com.quick.model.ItemPanel;
import com.quick.service.MyAdminReceiver;
import com.quick.ultils.SaveShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String TOUCH = BubblesService.class.getName();
    private Application app;
    private DbEasyTouch db;
    private MainActivity main;
    private RecyclerView rvFunction;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // db is used to read back what the activity wrote.
        db = Seed.database();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rvFunction = (RecyclerView) main.findViewById(R.id.rvFunction);
    }

    private View row(int position) {
        rvFunction.scrollToPosition(position);
        // Idling the main looper lets the scroll lay the row out, so a holder exists even for rows
        // that were off screen.
        shadowOf(Looper.getMainLooper()).idle();
        return rvFunction.findViewHolderForAdapterPosition(position).itemView;
    }

    private Dialog open(int position) {
        row(position).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String nextStartedService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void eightFunctionsAndRowZeroSwitchTurnsTheTouchButtonOffAndOn() {
        // There are 8 rows, positions 0 to 7. The first started service is the one from onCreate,
        // which shows the saved flag was on.
        assertEquals(8, rvFunction.getAdapter().getItemCount());
        assertEquals(TOUCH, nextStartedService());
        SwitchButton sbTouch = (SwitchButton) row(0).findViewById(R.id.cbDisable);
        assertTrue(sbTouch.isChecked());
        // Only row 0 shows its switch.
        assertEquals(View.GONE, row(1).findViewById(R.id.cbDisable).getVisibility());

        // Each click flips the saved flag and then stops or starts the button.
        sbTouch.performClick();
        assertFalse(SaveShare.getStartTouch(app));
        assertEquals(TOUCH, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        sbTouch.performClick();
        assertTrue(SaveShare.getStartTouch(app));
        assertEquals(TOUCH, nextStartedService());

        // a holder recycled for a later row and back for row 0
        RecyclerView.ViewHolder holder = rvFunction.findViewHolderForAdapterPosition(0);
        // Rebinding the holder to row 3 must not start the service or change the flag. Rebinding
        // it to row 0 must show the switch again, visible and checked.
        rvFunction.getAdapter().bindViewHolder(holder, 3);
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(SaveShare.getStartTouch(app));
        rvFunction.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, sbTouch.getVisibility());
        assertTrue(sbTouch.isChecked());
    }

    @Test
    public void panelSettingReplacesAMainPanelSlotKeepingItsId() {
        GridView grPanel = (GridView) open(1).findViewById(R.id.grPanel);
        // Slot 0 of the main-panel grid opens the picker over all_panel.
        grPanel.performItemClick(null, 0, 0);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The test expects 21 items in all_panel, with key wifi at index 9.
        assertEquals(21, items.getAdapter().getCount());
        assertEquals("wifi", ((ItemPanel) items.getAdapter().getItem(9)).getKey());
        items.performItemClick(null, 9, 0);

        // The row keeps id 1 and takes the picked key, and the grid's adapter shows the same.
        ItemPanel slot = db.getPanel("main_panel").get(0);
        assertEquals(1, slot.getId());
        assertEquals("wifi", slot.getKey());
        assertEquals("wifi", ((ItemPanel) grPanel.getAdapter().getItem(0)).getKey());
    }

    @Test
    public void favouriteSlotTakesAnInstalledAppOrNoneButTheExitSlotStays() {
        Seed.launcherApp("com.example.notes");
        // The paused executor holds AsyncTask work until runAll, so the test can tell whether any
        // was queued.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Dialog panel = open(1);
        GridView grFavor = (GridView) panel.findViewById(R.id.grFavor);
        // Position 4 is expected to be the exit slot, and tapping it must queue nothing.
        grFavor.performItemClick(null, 4, 0);
        assertFalse(background.hasQueuedTasks());

        // Slot 0 is set twice: first to the installed launcher app, then to the none marker, which
        // the picker is expected to list.
        for (String packName : new String[]{"com.example.notes", "none"}) {
            grFavor.performItemClick(null, 0, 0);
            // runAll runs the background part, and idling the main looper then delivers the
            // result, which shows the app picker.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            for (int i = 0; i < apps.getAdapter().getCount(); i++) {
                if (((AppFav) apps.getAdapter().getItem(i)).getPackName().equals(packName)) {
                    apps.performItemClick(null, i, 0);
                }
            }
            // Each pick keeps id 1 and stores the chosen package.
            AppFav slot = db.getAllFavor().get(0);
            assertEquals(1, slot.getId());
            assertEquals(packName, slot.getPackName());
        }
        // The exit slot still holds its marker after the edits.
        assertEquals("exit", db.getAllFavor().get(4).getPackName());
    }

    @Test
    public void displayBackgroundAndIconSettingsAreSavedAndRestartTheButton() {
        // Earlier starts are cleared so that the next start seen comes from a restart.
        shadowOf(app).clearStartedServices();
        Dialog display = open(2);
        SeekBar sbAlpha = (SeekBar) display.findViewById(R.id.sbAlpha);
        SeekBar sbSize = (SeekBar) display.findViewById(R.id.sbSize);
        // The saved values expected at the start are alpha 8 and size 50.
        assertEquals(8, sbAlpha.getProgress());
        assertEquals(50, sbSize.getProgress());
        // Setting progress from code fires the listener, which saves the value and restarts the
        // button.
        sbAlpha.setProgress(5);
        sbSize.setProgress(80);
        assertEquals(5, SaveShare.getAlpha(app));
        assertEquals(80, SaveShare.getSize(app));
        // restartTouch stops the service before starting it again.
        assertEquals(TOUCH, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(TOUCH, nextStartedService());

        Dialog background = open(3);
        ((GridView) background.findViewById(R.id.grIcon)).performItemClick(null, 11, 0);
        assertEquals(11, SaveShare.getBg(app));
        assertFalse(background.isShowing());

        // The background pick restarted nothing, and clearing again isolates the icon pick's
        // restart.
        shadowOf(app).clearStartedServices();
        Dialog icon = open(4);
        GridView grIcon = (GridView) icon.findViewById(R.id.grIcon);
        // The icon grid is expected to hold 15 drawables; picking 14 saves it and restarts the
        // button.
        assertEquals(15, grIcon.getAdapter().getCount());
        grIcon.performItemClick(null, 14, 0);
        assertEquals(14, SaveShare.getIcon(app));
        assertEquals(TOUCH, nextStartedService());
    }

    @Test
    public void uninstallRemovesTheLockAdminFirstAndShareAndRateOpenTheStorePage() {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app, MyAdminReceiver.class);
        // The Lock admin is made active so that uninstall has one to remove.
        shadowOf(dpm).setActiveAdmin(admin);
        row(5).performClick();
        assertFalse(dpm.isAdminActive(admin));
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The delete intent names this app's own package.
        assertEquals("package:com.quick.easytouch", uninstall.getDataString());

        row(6).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text is the web store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.quick.easytouch",
                share.getStringExtra(Intent.EXTRA_TEXT));

        row(7).performClick();
        assertTrue(SaveShare.getRateApp(app));
        // Without activity checking, the market intent counts as started.
        assertEquals("market://details?id=com.quick.easytouch", shadowOf(main).getNextStartedActivity().getDataString());

        // with no store app, the web page opens
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checking on and only an https handler registered, the market URI resolves to
        // nothing. startActivity then throws ActivityNotFoundException, and the web link is opened
        // instead.
        shadowOf(app).checkActivities(true);
        row(7).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.quick.easytouch",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
