/*
 * Runs a full-screen overlay panel as a foreground service: onCreate inflates the layout, adds it
 * to the WindowManager and fills a GridView with "main_panel" rows from DbEasyTouch. Taps on cells
 * go through onItemClick to SettingControlPanel or SettingControlFavor, which switch the grid to
 * another panel set or the favourites list, show the brightness or sound sub-panels, toggle device
 * settings in place, or stop the overlay and hand off elsewhere. Which handler a tap reaches
 * depends on the shared adapter and favorAdapter fields, set and cleared by those mode switches.
 * Tapping the backdrop, the "back" key or a favourite app stops the overlay and starts
 * BubblesService. onStartCommand keeps the service in the foreground, and onTaskRemoved schedules
 * a restart.
 */
package com.quick.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quick.bubble.BubblesService;
import com.quick.customadapter.FavorAdapter;
import com.quick.customadapter.PanelTouchAdapter;
import com.quick.database.DbEasyTouch;
import com.quick.easytouch.MainActivity;
import com.quick.easytouch.R;
import com.quick.model.AppFav;
import com.quick.model.ItemPanel;
import com.quick.ultils.SaveShare;
import com.quick.ultils.SettingControl;
import com.quick.ultils.Var;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainTouch extends Service implements View.OnClickListener, AdapterView.OnItemClickListener {
    private WindowManager mWindowManager;
    View mView;
    private WindowManager.LayoutParams params;
    private RelativeLayout llMain;
    private GridView grMainTouch;
    private LinearLayout llBrightness;

    private LinearLayout llSound;
    private WifiManager wifiManager;
    private int currentSound;
    private AudioManager amanager;
    private BluetoothAdapter myBluetoothAdapter;
    private AudioManager myAudioManager;
    private SeekBar sbAlarm, sbTimeout, sbBright, sbInCall, sbMedia, sbRinger;
    private CheckBox cbAutoBright;
    /**
     * Static, so the Camera opened by one flashlight tap is still reachable when a later tap turns
     * the torch off and releases it.
     */
    public static Camera camera;
    /**
     * Counts cleanings that showed the freed size; after three the toast drops the size.
     */
    private int clean = 0;
    private Camera.Parameters p;
    SurfaceTexture mPreviewTexture;
    private DbEasyTouch dbEasyTouch;
    private ArrayList<ItemPanel> arrPanel;
    private ArrayList<AppFav> arrAppFav;
    private FavorAdapter favorAdapter;
    private PanelTouchAdapter adapter;
    private boolean checkFavor = false;
    private ImageView imgBackBright, imgBackVolume;
    /**
     * Set by Anim for the latest cleaning so deleteCache.onPostExecute can cancel it.
     */
    private Animation anim;
    private TextView tvTimeOut;
    private int height;

    public void onCreate() {
        super.onCreate();
        mView = View.inflate(this, R.layout.main_touch_layout, null);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Below API 19 the window stays focusable and only watches outside touches; from 19 on it
        // is FLAG_NOT_FOCUSABLE, so it takes no key input focus. TYPE_PHONE on both paths needs
        // the overlay permission.
        if (Build.VERSION.SDK_INT < 19) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        params.gravity = Gravity.CENTER;
        // The panel becomes visible here, as the service is created; onDestroy removes it.
        mWindowManager.addView(mView, params);
        dbEasyTouch = new DbEasyTouch(this);
        // The grid opens on the "main_panel" rows; the "setting" and "exit" keys switch between
        // this set and "setting_panel".
        arrPanel = dbEasyTouch.getPanel("main_panel");
        // Must run before the adapter, the timeout bar and the checkbox listener are set up, since
        // it assigns grMainTouch, sbTimeout and cbAutoBright.
        getUI(mView);
        adapter = new PanelTouchAdapter(this, arrPanel);
        grMainTouch.setAdapter(adapter);
        grMainTouch.setOnItemClickListener(this);
        // Run before the checkbox listener is attached; SettingBrightness later syncs the box
        // without toggling the mode because of the check inside that listener.
        SettingTimeoutBar();
        cbAutoBright.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // SettingBrightness sets the box to the current mode; only a box that differs from it
                // changes the mode.
                if (isChecked != (Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == 1)) {
                    SettingControl.SettingAutoBright(getBaseContext());
                }

            }
        });
    }

    /**
     * Returns no binder, so the service is driven only through startService and stopSelf.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Looks up every view of the inflated layout, routes the five click targets to onClick and
     * paints the grid and both sub-panels with the saved background.
     */
    private void getUI(View v) {
        llMain = (RelativeLayout) v.findViewById(R.id.llMain);
        llBrightness = (LinearLayout) v.findViewById(R.id.llBrightness);
        llSound = (LinearLayout) v.findViewById(R.id.llSound);
        grMainTouch = (GridView) v.findViewById(R.id.grMainTouch);

        imgBackBright = (ImageView) v.findViewById(R.id.imgBackBright);
        imgBackVolume = (ImageView) v.findViewById(R.id.imgBackVolume);
        sbAlarm = (SeekBar) v.findViewById(R.id.sbAlarm);
        sbTimeout = (SeekBar) v.findViewById(R.id.sbTimeout);
        sbBright = (SeekBar) v.findViewById(R.id.sbBrightness);
        sbInCall = (SeekBar) v.findViewById(R.id.sbCallVolume);
        sbMedia = (SeekBar) v.findViewById(R.id.sbMedia);
        sbRinger = (SeekBar) v.findViewById(R.id.sbRingtone);
        tvTimeOut = (TextView) v.findViewById(R.id.tvTimeOut);
        cbAutoBright = (CheckBox) v.findViewById(R.id.cbAutoBright);
        llMain.setOnClickListener(this);
        imgBackBright.setOnClickListener(this);
        llBrightness.setOnClickListener(this);
        llSound.setOnClickListener(this);
        imgBackVolume.setOnClickListener(this);
        // SaveShare.getBg must return an index within Var.arrBg, or this throws
        // ArrayIndexOutOfBoundsException during onCreate.
        grMainTouch.setBackgroundResource(Var.arrBg[SaveShare.getBg(getBaseContext())]);
        llBrightness.setBackgroundResource(Var.arrBg[SaveShare.getBg(getBaseContext())]);
        llSound.setBackgroundResource(Var.arrBg[SaveShare.getBg(getBaseContext())]);
        llSound.setBackgroundResource(Var.arrBg[SaveShare.getBg(getBaseContext())]);
    }

    @Override
    public void onClick(View v) {
        // llMain is the backdrop around the panels, so a tap outside them closes the overlay and
        // brings back the bubble.
        if (v == llMain) {
            stopSelf();
            Intent i = new Intent(getBaseContext(), BubblesService.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(i);
        } else if (v == imgBackBright) {
            // Only the sub-panel is hidden; the grid returns with whichever adapter it had, main,
            // setting or favourites.
            llBrightness.setVisibility(View.GONE);
            grMainTouch.setVisibility(View.VISIBLE);
        } else if (v == llBrightness) {
            // Swallow clicks on the panel so they don't reach llMain
        } else if (v == llSound) {
            // Swallow clicks on the panel so they don't reach llMain
        } else if (v == imgBackVolume) {
            llSound.setVisibility(View.GONE);
            grMainTouch.setVisibility(View.VISIBLE);
        }
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public void onDestroy() {
        try {
            // removeView throws if the view is not attached; the exception is logged so
            // super.onDestroy still runs.
            mWindowManager.removeView(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
        // notification opens MainActivity with a fresh intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.decription))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        // Every start command re-posts the same notification id, 1111, so repeated starts update
        // one notification rather than adding more.
        startForeground(1111, notification);

        onStart(intent, startId);
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which only reaches onStart.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets the pending intent fire once; request code 1 keeps it apart from the
        // notification's intent.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME fires one second after the task is swiped away without waking the
        // device, and restarts this same service class.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Dispatches a tapped panel item by its key. cellView is the tapped grid cell, used to update its
     * icon. Unknown keys do nothing. Keys that open another screen call stopSelf first.
     */
    private void SettingControlPanel(ItemPanel itemPanel, View cellView) {
        // Rebuilding the adapter over the new list replaces the grid contents; each mode change
        // also resets the field onItemClick checks.
        if (itemPanel.getKey().equals("setting")) {
            arrPanel = dbEasyTouch.getPanel("setting_panel");
            adapter = new PanelTouchAdapter(this, arrPanel);
            grMainTouch.setAdapter(adapter);
        } else if (itemPanel.getKey().equals("exit")) {
            arrPanel = dbEasyTouch.getPanel("main_panel");
            adapter = new PanelTouchAdapter(this, arrPanel);
            grMainTouch.setAdapter(adapter);
        } else if (itemPanel.getKey().equals("favor")) {
            arrAppFav = dbEasyTouch.getAllFavor();
            favorAdapter = new FavorAdapter(this, arrAppFav);
            // Clearing adapter routes the next taps to SettingControlFavor until its "exit" entry
            // restores the panel adapter.
            adapter = null;
            grMainTouch.setAdapter(favorAdapter);
        } else if (itemPanel.getKey().equals("brightness")) {
            // The grid is hidden and the sub-panel shown only after the seek bar, checkbox and
            // timeout label are filled with current values.
            grMainTouch.setVisibility(View.GONE);
            SettingControl.SettingBrightness(getBaseContext(), sbBright, cbAutoBright);
            SettingControl.setChangeTimeOutScreen(this, tvTimeOut);
            llBrightness.setVisibility(View.VISIBLE);
        } else if (itemPanel.getKey().equals("sound")) {
            grMainTouch.setVisibility(View.GONE);
            SettingControl.SettingRinger(this, sbMedia, sbRinger, sbAlarm, sbInCall);
            llSound.setVisibility(View.VISIBLE);
        } else if (itemPanel.getKey().equals("sound_mode")) {
            // The tapped cell is passed so SettingControl can update its icon to the new mode.
            SettingControl.SettingSoundMode(this, cellView);
        } else if (itemPanel.getKey().equals("home")) {
            // stopSelf comes first so the overlay is removed before the next screen or action
            // takes over.
            stopSelf();
            SettingControl.SettingHome(this);

        } else if (itemPanel.getKey().equals("recent")) {
            stopSelf();
            SettingControl.SettingRecent(this);
        } else if (itemPanel.getKey().equals("back")) {
            stopSelf();
            Intent i = new Intent(this, BubblesService.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(i);
        } else if (itemPanel.getKey().equals("notification")) {
            stopSelf();
            SettingControl.SettingNotification(this);
        } else if (itemPanel.getKey().equals("lock")) {
            stopSelf();
            SettingControl.SettingLock(this);

        } else if (itemPanel.getKey().equals("location")) {
            stopSelf();
            SettingControl.SettingGps(this);
        } else if (itemPanel.getKey().equals("wifi")) {
            // The icon follows the state requested here; the result of setWifiEnabled is not
            // checked.
            ImageView img = (ImageView) cellView.findViewById(R.id.imgItem);
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
                img.setImageResource(R.drawable.ic_signal_wifi_off_grey);
            } else {
                wifiManager.setWifiEnabled(true);
                img.setImageResource(R.drawable.ic_signal_wifi_on_white);
            }
        } else if (itemPanel.getKey().equals("airplane")) {
            SettingControl.SettingAirplane(this, cellView);
        } else if (itemPanel.getKey().equals("bluetooth")) {
            SettingControl.SettingBluetooth(cellView);
        } else if (itemPanel.getKey().equals("flashlight")) {
            ImageView img = (ImageView) cellView.findViewById(R.id.imgItem);
            try {
                // isCameraUsedByApp is true while this service holds the camera for the torch, so
                // a free camera means turn on and a busy one means turn off.
                if (!isCameraUsedByApp()) {
                    camera = Camera.open();
                    Camera.Parameters p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(p);
                    // The torch is held by a running preview, which needs a target; a
                    // SurfaceTexture supplies one without any visible view.
                    mPreviewTexture = new SurfaceTexture(0);
                    try {
                        camera.setPreviewTexture(mPreviewTexture);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    camera.startPreview();
                    img.setImageResource(R.drawable.ic_flash_on_white);
                } else {
                    if (!isCameraUsedByApp()) {
                        camera = Camera.open();
                        img.setImageResource(R.drawable.ic_flash_off_grey);
                        Camera.Parameters p = camera.getParameters();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(p);
                        camera.stopPreview();
                        if (camera != null) {
                            camera.release();
                        }
                    } else {
                        img.setImageResource(R.drawable.ic_flash_off_grey);
                        // Uses the static camera kept from the tap that turned the torch on;
                        // releasing it frees the camera, so the next tap's probe succeeds and
                        // turns the torch on again.
                        Camera.Parameters p = camera.getParameters();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(p);
                        camera.stopPreview();
                        if (camera != null) {
                            camera.release();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure here, including a device without a flash, shows the no_flash
                // message, and the camera opened for the torch is released.
                if (camera != null) {
                    camera.release();
                }
                Toast.makeText(getBaseContext(), getResources().getString(R.string.no_flash), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else if (itemPanel.getKey().equals("rotate_screen")) {
            ImageView img = (ImageView) cellView.findViewById(R.id.imgItem);
            try {
                // A missing setting throws SettingNotFoundException, which is logged and leaves
                // rotation and the icon unchanged.
                int ori = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                Log.e("ori", ori + "");
                // 0 means auto-rotation is off, so the tap turns it on; any other value turns it
                // off.
                if (ori == 0) {
                    Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                    img.setImageResource(R.drawable.ic_screen_rotation_white);
                } else {
                    Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    img.setImageResource(R.drawable.ic_phone_iphone_white);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else if (itemPanel.getKey().equals("clean")) {
            ImageView img = (ImageView) cellView.findViewById(R.id.imgItem);
            // With clean at 0, 1 and 2 the first three taps raise it to 3 and show the size; from
            // the fourth tap on the toast omits it. The count restarts when the service is
            // recreated.
            if (clean < 3) {
                clean++;
                new deleteCache(getBaseContext(), img, true).execute();
            } else {
                new deleteCache(getBaseContext(), img, false).execute();
            }

        } else if (itemPanel.getKey().equals("volume_up")) {
            AudioManager amanager = (AudioManager) getSystemService(AUDIO_SERVICE);
            currentSound = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
            currentSound++;
            // Raises the music stream by one step, for example 5 to 6; FLAG_SHOW_UI shows the
            // system volume bar and FLAG_PLAY_SOUND plays feedback.
            amanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentSound, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
        } else if (itemPanel.getKey().equals("volume down")) {
            AudioManager amanager = (AudioManager) getSystemService(AUDIO_SERVICE);
            currentSound = amanager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The check keeps the volume at 0 instead of passing -1.
            if (currentSound > 0) {
                currentSound--;
            }
            amanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentSound, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
        } else if (itemPanel.getKey().equals("apps")) {
            stopSelf();
            SettingControl.SettingApps(this);
        }
    }

    /**
     * Probes the camera by opening and releasing it; a RuntimeException from Camera.open, as when
     * it is already held, is taken as in use.
     */
    public boolean isCameraUsedByApp() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            return true;
        } finally {
            // Runs on both paths, so a successful probe leaves the camera free for the caller to
            // open.
            if (camera != null) camera.release();
        }
        return false;
    }

    /**
     * Handles a tap in favourites mode by the entry's package name: "exit" goes back to the main
     * panel, "none" does nothing, any other name launches that app.
     */
    private void SettingControlFavor(AppFav appFav) {
        if (appFav.getPackName().equals("exit")) {
            Log.e("exit", "111");
            // Clearing favorAdapter hands the next taps back to SettingControlPanel through the
            // rebuilt adapter.
            favorAdapter = null;
            arrPanel = dbEasyTouch.getPanel("main_panel");
            adapter = new PanelTouchAdapter(this, arrPanel);
            grMainTouch.setAdapter(adapter);
        } else if (!appFav.getPackName().equals("none")) {
            stopSelf();
            // The bubble is restored before the app launches, so it is back once the overlay is
            // gone.
            Intent i = new Intent(getBaseContext(), BubblesService.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(i);
            PackageManager manager = getBaseContext().getPackageManager();
            Intent intent1 = manager.getLaunchIntentForPackage(appFav.getPackName());
            // The favourite app may have been uninstalled
            if (intent1 != null) {
                startActivity(intent1);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Exactly one of adapter and favorAdapter is non-null after a tap. Favourites mode nulls
        // adapter, and its exit nulls favorAdapter; the else keeps the tap that opens favourites
        // from also running the favourite in its cell.
        if (adapter != null) {
            ItemPanel item = (ItemPanel) adapter.getItem(position);
            SettingControlPanel(item, view);
        } else if (favorAdapter != null) {
            AppFav item = (AppFav) favorAdapter.getItem(position);
            SettingControlFavor(item);
        }

    }

    /**
     * The seek bar has six steps, 0 to 5, those of SettingControl.SettingTimeout; it starts at the
     * step of the current timeout. A missing setting leaves step 0.
     */
    private void SettingTimeoutBar() {
        sbTimeout.setMax(5);
        sbTimeout.incrementProgressBy(1);
        // Progress is set before the listener is attached, so showing the current timeout does not
        // write it back to the settings.
        sbTimeout.setProgress(SettingControl.setChangeTimeOutScreen(this, tvTimeOut));
        sbTimeout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Every progress change, whether from the user or not, writes the timeout for that
                // step and refreshes the label.
                SettingControl.SettingTimeout(getBaseContext(), progress);
                SettingControl.setChangeTimeOutScreen(getBaseContext(), tvTimeOut);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Runs the cleaning off the main thread. showSize selects the toast that includes the size.
     */
    public class deleteCache extends AsyncTask<Void, Void, Float> {
        /**
         * Kept for the toast in onPostExecute; the task receives the base context from the
         * service.
         */
        private Context mContext;
        private ImageView img;
        private boolean showSize = false;

        public deleteCache(Context mContext, ImageView img, boolean showSize) {
            this.mContext = mContext;
            this.img = img;
            this.showSize = showSize;
        }

        @Override
        protected void onPreExecute() {
            Anim(img);
        }

        @Override
        protected Float doInBackground(Void... voids) {
            try
            {
                // Holds off the cleaning for 2 seconds while the icon spins; an interrupted sleep
                // is logged and the cleaning still runs.
                Thread.sleep(2000);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // The Long from clearMemory is narrowed to float here and passed to getFileSize in
            // onPostExecute.
            return (float) clearMemory(mContext);
        }

        @Override
        protected void onPostExecute(Float aFloat) {
            // Cancels the rotation if it is still running when the cleaning ends, leaving the icon
            // still.
            if (!anim.hasEnded()) {
                anim.cancel();
            }
            if (showSize) {
             Toast.makeText(mContext, getResources().getString(R.string.cleaned_memory)+" "+getFileSize(aFloat), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext, getResources().getString(R.string.memory_has_been_cleaned), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the rotateimage animation, sets its duration to 700 ms, starts it on the view and
     * keeps it in anim for deleteCache.
     */
    private void Anim(View v) {
        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotateimage);
        anim.setDuration(700);
        v.startAnimation(anim);
    }

    /**
     * Returns the available memory in bytes as read before any process is killed, then asks the
     * system to kill the background processes of every package in each running process less
     * important than perceptible.
     */
    public static Long clearMemory(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        Long size = 0L;
        try
        {
            ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(localMemoryInfo);
            // The value is taken before the kills, so it reports memory that was available, not
            // memory freed.
            size = localMemoryInfo.availMem;
            if (list !=null)
            {
                for(int i= 0; i < list.size(); i ++)
                {
                    ActivityManager.RunningAppProcessInfo apinfo = list.get(i);
                    String[] pkgList = apinfo.pkgList;
                    // Higher importance values mean less important processes, so only those ranked
                    // below IMPORTANCE_PERCEPTIBLE are killed.
                    if(apinfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE)
                    {
                        for(int j = 0; j < pkgList.length; j ++)
                        {
                            activityManager.killBackgroundProcesses(pkgList[j]);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // A failure is logged and the available memory read so far is still returned, or 0 if
            // getMemoryInfo itself failed.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Formats a byte count with one decimal and a unit. For 3,000,000 bytes digitGroups is
     * floor(6.477 / 3.010) = 2, giving 3,000,000 / 1,048,576 = 2.9 MB.
     */
    public static String getFileSize(Float size) {
        if (size <= 0)
            return "0";
        double sizeNew = size;
        // Above 50,000,000 only the printed value is halved: 1,000,000,000 still gets digitGroups
        // 2 from the unhalved size, then 500,000,000 / 1,048,576 prints as 476.8 MB.
        if (size > 50000000)
            sizeNew = sizeNew / 2;
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups stays within the five units only for sizes below 1024 to the power 5.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(sizeNew/ Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
