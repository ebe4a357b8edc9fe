/*
 * Exercises the MainTouch floating panel service, and the screens it opens, under Robolectric,
 * with the database seeded fresh before each test. open() creates and starts the service and keeps
 * its grid. Tests then place keys in main-panel slots with putOnPanel and tap cells through the
 * adapter. They check the shadowed system state (settings, audio, wifi, bluetooth, and the
 * activities and services started) along with the icon and label of the tapped cell.
 * assertButtonBack() checks the common exit, in which the service stops itself and starts
 * BubblesService. Other tests drive ActivityLock and AppsActivity directly.
 */
package com.quick.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quick.bubble.BubblesService;
import com.quick.customadapter.FavorAdapter;
import com.quick.customview.ProgressLoading;
import com.quick.database.DbEasyTouch;
import com.quick.easytouch.ActivityLock;
import com.quick.easytouch.AppsActivity;
import com.quick.easytouch.MainActivity;
import com.quick.easytouch.R;
import com.quick.easytouch.Seed;
import com.quick.model.AppFav;
import com.quick.model.ItemPanel;
import com.quick.ultils.SaveShare;
import com.quick.ultils.SettingControl;
import com.quick.ultils.Var;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTouchTest {
    private Application app;
    private ContentResolver resolver;
    private DbEasyTouch db;
    /**
     * touch and grid are set by open(), so a test must call it before tap, firstKey or
     * assertButtonBack.
     */
    private MainTouch touch;
    private GridView grid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Robolectric gives each test a fresh application and storage, so every test starts from
        // the default panels, and changes made in one test do not carry over to the next.
        db = Seed.database();
    }

    private void open() {
        // startCommand(0, 1) passes flags 0 and start id 1, running the same path as a
        // startService call after onCreate.
        touch = Robolectric.buildService(MainTouch.class).create().startCommand(0, 1).get();
        // mView is the service's root view; the tap helpers drive the grid inside it.
        grid = (GridView) touch.mView.findViewById(R.id.grMainTouch);
    }

    /** Puts the all_panel item with this key in a main-panel slot, as Panel Setting does. */
    private void putOnPanel(int slot, String key) {
        // Looks the key up in the Var default catalogue, not in the all_panel table, and copies
        // its name, icons and type. A key that isn't in the catalogue writes nothing, and keys
        // must match exactly, for example "volume down" with its space.
        for (ItemPanel item : Var.initAllPanel()) {
            if (item.getKey().equals(key)) {
                // Using the slot number as the id overwrites that main-panel position; id 1 is the
                // first cell of the grid.
                db.updatePanel(new ItemPanel(slot, item.getName(), key, item.getIcon1(), item.getIcon2(), item.getType()), "main_panel");
            }
        }
    }

    /** Taps the grid cell that holds this key (or favourite package) and returns the cell. */
    private View tap(String key) {
        // Scans the live adapter, so it finds the key whether the grid shows ItemPanel rows or
        // AppFav favourites.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Anything that is not an ItemPanel is cast to AppFav, so a favourites cell matches by
            // package name, for example com.example.notes or none.
            String itemKey = item instanceof ItemPanel ? ((ItemPanel) item).getKey() : ((AppFav) item).getPackName();
            if (itemKey.equals(key)) {
                // Builds a fresh cell and passes it to the click, so a handler that redraws the
                // clicked view changes this returned cell. The tests inspect that cell for its new
                // icon and label.
                View cell = grid.getAdapter().getView(i, null, grid);
                grid.performItemClick(cell, i, 0);
                return cell;
            }
        }
        // A key that is not on the current panel fails here, instead of silently doing nothing.
        throw new AssertionError("no cell " + key);
    }

    private static int icon(View cell) {
        // Robolectric records the resource a drawable was created from, so icons compare as
        // R.drawable ids.
        return shadowOf(((ImageView) cell.findViewById(R.id.imgItem)).getDrawable()).getCreatedFromResId();
    }

    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.tvItem)).getText().toString();
    }

    private String firstKey() {
        // Assumes the grid currently shows ItemPanel rows, and tells which panel is open from its
        // first key: wifi for settings, none for main.
        return ((ItemPanel) grid.getAdapter().getItem(0)).getKey();
    }

    private void assertButtonBack() {
        // getNextStartedService consumes the recorded entry, so each call checks the next start
        // that was recorded.
        assertTrue(shadowOf(touch).isStoppedBySelf());
        assertEquals(BubblesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void panelShowsMainPanelWithNotificationAndBackdropBringsTheButtonBack() {
        // The test expects background index 3 to select xml_bg_panel4 for the grid.
        SaveShare.addBg(app, 3);
        open();
        assertEquals(9, grid.getAdapter().getCount());
        // Cell 0 holds the none key and hides its image. Cell 1 is then drawn into the same view
        // to show that reusing a view makes the image and the label visible again.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.imgItem).getVisibility());
        assertEquals("Lock", label(grid.getAdapter().getView(1, cell, grid)));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.imgItem).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tvItem).getVisibility());
        assertEquals(R.drawable.xml_bg_panel4, shadowOf(grid.getBackground()).getCreatedFromResId());
        // The service runs in the foreground, and the content intent of its notification opens
        // MainActivity.
        Notification notification = shadowOf(touch).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Clicking the llMain backdrop around the grid closes the panel.
        touch.mView.findViewById(R.id.llMain).performClick();
        assertButtonBack();
    }

    @Test
    public void settingExitAndFavouritesNavigateAndAFavouriteLaunchesItsApp() {
        // Installed so that the favourite placed below has an activity to launch.
        Seed.launcherApp("com.example.notes");
        // slot 4 sits under the favor key of the main panel
        db.updateFavor(new AppFav(4, "Notes", "com.example.notes"));
        open();
        // setting swaps the grid to the setting panel, whose first key is wifi, and exit goes back
        // to the main panel.
        tap("setting");
        assertEquals("wifi", firstKey());
        tap("exit");
        assertEquals("none", firstKey());

        tap("favor");
        // favor replaces the adapter with FavorAdapter and starts no activity.
        assertTrue(grid.getAdapter() instanceof FavorAdapter);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Tapping an empty favourite and then exit returns to the main panel without stopping the
        // service.
        tap("none");
        tap("exit");
        assertEquals("none", firstKey());
        assertFalse(shadowOf(touch).isStoppedBySelf());

        tap("favor");
        // A real favourite launches its app, and the panel then closes as it does for the other
        // launch keys.
        tap("com.example.notes");
        assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertButtonBack();
    }

    @Test
    public void brightnessPanelShowsTheSettingsWithoutChangingThemAndSetsThem() {
        // These values are set first so the test can show that opening the panel displays them
        // without writing them back.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        putOnPanel(1, "brightness");
        open();
        // The brightness key hides the grid and shows the llBrightness layout in the same root
        // view.
        tap("brightness");
        View view = touch.mView;
        assertEquals(View.VISIBLE, view.findViewById(R.id.llBrightness).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        CheckBox cbAuto = (CheckBox) view.findViewById(R.id.cbAutoBright);
        SeekBar sbTimeout = (SeekBar) view.findViewById(R.id.sbTimeout);
        TextView tvTimeOut = (TextView) view.findViewById(R.id.tvTimeOut);
        assertTrue(cbAuto.isChecked());
        // The mode and the timeout must be unchanged after opening, so a listener that fired while
        // the controls were being filled in would show up here.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // A timeout of 60000 ms maps to step 2, labelled 1m; step 4 below maps to 600000 ms,
        // labelled 10m.
        assertEquals(2, sbTimeout.getProgress());
        assertEquals("1m", tvTimeOut.getText().toString());
        assertEquals(128, ((SeekBar) view.findViewById(R.id.sbBrightness)).getProgress());

        // Changing the progress fires the seek bar listener, which writes the timeout setting and
        // updates the label.
        sbTimeout.setProgress(4);
        assertEquals(600000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals("10m", tvTimeOut.getText().toString());
        // Unchecking the box switches to manual brightness, mode 0.
        cbAuto.performClick();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // The back image brings the grid back and hides the brightness layout.
        view.findViewById(R.id.imgBackBright).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.llBrightness).getVisibility());
    }

    @Test
    public void soundPanelVolumeKeysAndRingerModeCycle() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A music volume of 5 leaves room to step one up and one down, and starting from normal
        // makes the ringer cycle silent, then vibrate, then normal.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Places the four keys in slots 1, 3, 7 and 9 of the main panel.
        putOnPanel(1, "sound");
        putOnPanel(3, "volume_up");
        putOnPanel(7, "volume down");
        putOnPanel(9, "sound_mode");
        open();
        tap("sound");
        assertEquals(View.VISIBLE, touch.mView.findViewById(R.id.llSound).getVisibility());
        ((SeekBar) touch.mView.findViewById(R.id.sbRingtone)).setProgress(3);
        // The ringtone seek bar writes STREAM_RING directly, so progress 3 becomes volume 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        touch.mView.findViewById(R.id.imgBackVolume).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());

        tap("volume_up");
        // volume_up raises STREAM_MUSIC one step, from 5 to 6, and volume down lowers it back to
        // 5.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap("volume down");
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Each tap advances the ringer mode and updates the label and icon of the tapped cell.
        View cell = tap("sound_mode");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals("Silent", label(cell));
        assertEquals(R.drawable.ic_volume_off_white, icon(cell));
        cell = tap("sound_mode");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Vibration", label(cell));
        cell = tap("sound_mode");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals("Normal", label(cell));
        assertEquals(R.drawable.ic_sound_white, icon(cell));
    }

    @Test
    public void togglesChangeTheSystemStateAndTheirIcons() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Starts with wifi off, bluetooth off, rotation locked and airplane mode on, so that each
        // tap turns its feature on.
        wifi.setWifiEnabled(false);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.disable();
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        open();
        tap("setting");
        // With wifi off, the first cell of the setting panel is drawn with the grey off icon.
        assertEquals(R.drawable.ic_signal_wifi_off_grey, icon(grid.getAdapter().getView(0, null, grid)));

        View cell = tap("wifi");
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.ic_signal_wifi_on_white, icon(cell));
        cell = tap("bluetooth");
        assertTrue(bluetooth.isEnabled());
        assertEquals(R.drawable.ic_bluetooth_white, icon(cell));
        cell = tap("rotate_screen");
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.ic_screen_rotation_white, icon(cell));
        // Calling SettingControl.SettingOrientation directly with the same cell toggles rotation
        // back, showing that it updates both the setting and the icon in each direction.
        SettingControl.SettingOrientation(app, cell);
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.ic_phone_iphone_white, icon(cell));
        // The flashlight is checked through its icon alone.
        cell = tap("flashlight");
        assertEquals(R.drawable.ic_flash_on_white, icon(cell));

        cell = tap("airplane");
        assertEquals(R.drawable.ic_airplanemode_on_white, icon(cell));
        // The airplane tap changes the icon and also starts BubblesService.
        assertEquals(BubblesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // without su on the host, airplane mode opens its settings screen instead
        shadowOf(app).clearNextStartedActivities();
        tap("location");
        // location opens the system location settings screen, and the panel then closes.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertButtonBack();
    }

    @Test
    public void launchKeysStartWhatTheyNameAndBringTheButtonBack() {
        // Each pair is a key and what it should start: a class name, a category for an intent
        // without a component, or null for a key that starts no activity.
        String[][] keys = {
                {"home", Intent.CATEGORY_HOME},
                {"recent", "com.android.systemui.recent.RecentsActivity"},
                {"lock", ActivityLock.class.getName()},
                {"apps", AppsActivity.class.getName()},
                {"back", null},
                {"notification", null}};
        // The service is reopened on every round, after the key is put in slot 1, because each
        // launch stops it.
        for (String[] key : keys) {
            putOnPanel(1, key[0]);
            open();
            tap(key[0]);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (key[1] == null) {
                assertNull(key[0], started);
            } else if (started.getComponent() == null) {
                assertTrue(key[0], started.hasCategory(key[1]));
            } else {
                assertEquals(key[0], key[1], started.getComponent().getClassName());
            }
            assertButtonBack();
        }
        // a system without that recents screen
        shadowOf(app).checkActivities(true);
        putOnPanel(1, "recent");
        open();
        // With activity checks on, the recents intent has no activity to resolve to, and the tap
        // must still stop the service and bring the button back.
        tap("recent");
        assertButtonBack();
    }

    @Test
    public void lockAsksForDeviceAdminThenLocksTheScreen() {
        // With no active admin, ActivityLock asks for device admin rights and finishes.
        ActivityLock lock = Robolectric.buildActivity(ActivityLock.class).create().get();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(lock).getNextStartedActivity().getAction());
        assertTrue(lock.isFinishing());

        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Once MyAdminReceiver is an active admin, the next launch locks the screen, which shows
        // up as a locked keyguard, starts nothing and finishes.
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, MyAdminReceiver.class));
        lock = Robolectric.buildActivity(ActivityLock.class).create().get();
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void appsListsNoneAndTheLauncherAppsAndLaunchesTheTappedOne() {
        Seed.launcherApp("com.example.notes");
        // The paused executor holds the AsyncTask's background work until runAll, so the loading
        // view can be checked while the list is still being built.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
        ProgressLoading loading = (ProgressLoading) apps.findViewById(R.id.prLoading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        background.runAll();
        // Idling the main looper runs the work the task hands back to the main thread, after which
        // the loading view is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());

        GridView grApps = (GridView) apps.findViewById(R.id.grAllApp);
        // Position 0 is a none entry that launches nothing when tapped.
        assertEquals("none", ((AppFav) grApps.getAdapter().getItem(0)).getPackName());
        grApps.performItemClick(null, 0, 0);
        assertNull(shadowOf(apps).getNextStartedActivity());
        // The search starts at position 1 and assumes no order among the installed apps.
        for (int i = 1; i < grApps.getAdapter().getCount(); i++) {
            if (((AppFav) grApps.getAdapter().getItem(i)).getPackName().equals("com.example.notes")) {
                grApps.performItemClick(null, i, 0);
            }
        }
        assertEquals("com.example.notes", shadowOf(apps).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void cleanRotatesTheIconThenToastsTheSizeThreeTimesThenThePlainMessage() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1536 bytes of free memory is expected to be shown as 1.5 KB, since 1536 / 1024 = 1.5.
        memory.availMem = 1536;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        open();
        // Four taps: the first three each toast the size and the fourth toasts the plain message.
        for (int i = 1; i <= 4; i++) {
            // Each tap gives the cell's icon a RotateAnimation that has started, so its start time
            // is no longer Long.MIN_VALUE.
            Animation rotation = tap("clean").findViewById(R.id.imgItem).getAnimation();
            assertTrue(rotation instanceof RotateAnimation);
            assertNotEquals(Long.MIN_VALUE, rotation.getStartTime());
            // Waits up to about ten seconds in real time for the i-th toast, running the main
            // looper so that work posted back by the cleanup can finish.
            for (int wait = 0; wait < 400 && ShadowToast.shownToastCount() < i; wait++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // By the time the toast shows, the animation's start time is back at Long.MIN_VALUE,
            // its unstarted value.
            assertEquals(Long.MIN_VALUE, rotation.getStartTime());
            assertEquals(i < 4 ? "Memory cleaned: 1.5 KB" : "Memory has been cleaned", ShadowToast.getTextOfLatestToast());
        }
    }
}
