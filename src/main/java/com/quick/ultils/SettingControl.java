/*
 * Carries out the actions of a quick settings panel: each static method flips one device setting
 * or opens one system screen. Toggles then update the ImageView imgItem, and sometimes the
 * TextView tvItem, inside the tapped item's view. They read the current value first and write its
 * opposite, so the shown icon follows from that read rather than from a stored flag. Torch state
 * is shared through the static cam, and brightness through the static sbBright and brightness, so
 * SettingBrightness must run before its listener can write anything. Several actions launch
 * another screen and then start BubblesService again.
 */
package com.quick.ultils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quick.bubble.BubblesService;
import com.quick.easytouch.ActivityLock;
import com.quick.easytouch.AppsActivity;
import com.quick.easytouch.R;

import java.io.File;
import java.io.IOException;

public class SettingControl {
	/**
	 * The last brightness picked on sbBright, clamped to at least 20; it reaches the system only
	 * when the user lifts the finger.
	 */
	public static int brightness;
	/**
	 * The bar last passed to SettingBrightness; its listener snaps this bar back to 0, so it has
	 * to be the bar on screen.
	 */
	public static SeekBar sbBright;
	// The camera that lights the torch, kept so that the next tap turns off and releases it.
	public static Camera cam;

	/**
	 * Toggles the torch: the first branch opens the camera, sets torch mode and starts a preview,
	 * and the else branch sets flash off, stops the preview and releases cam.
	 */
	public static void SettingFlash(Context context, Camera cameraFlash, View menuViewSetting) {
		ImageView imgItem = (ImageView) menuViewSetting.findViewById(R.id.imgItem);
		try {
			// The torch path never releases cam, so the camera stays held and the next
			// isCameraUsedByApp() call reports true, sending the next tap to the off path, which
			// turns off that same cam.
			if (!isCameraUsedByApp()) {
				cam = Camera.open();
				Camera.Parameters p = cam.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				cam.setParameters(p);
				// The preview gets an offscreen SurfaceTexture as its target, so no view has to be
				// on screen for it to run.
				SurfaceTexture mPreviewTexture = new SurfaceTexture(0);
				try {
					cam.setPreviewTexture(mPreviewTexture);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				cam.startPreview();
				imgItem.setImageResource(R.drawable.ic_flash_on_white);
			} else {
				// Reached only when the first check found the camera busy; if it has been freed
				// since, a new camera is opened just to set flash off and release it.
				if (!isCameraUsedByApp()) {
					cam = Camera.open();
					imgItem.setImageResource(R.drawable.ic_flash_off_grey);
					Camera.Parameters p = cam.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					cam.setParameters(p);
					cam.stopPreview();
					if (cam != null) {
						cam.release();
					}
				} else {
					// The usual off path: cam is the instance the torch branch opened and kept, so
					// it is switched off, stopped and released here.
					imgItem.setImageResource(R.drawable.ic_flash_off_grey);
					Camera.Parameters p = cam.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					cam.setParameters(p);
					cam.stopPreview();
					if (cam != null) {
						cam.release();
					}
				}
			}
		} catch (Exception e) {
			// Any failure to open or configure the camera ends here with the no_flash toast, and
			// a camera opened by this tap is released.
			if (cam != null) {
				cam.release();
			}
			Toast.makeText(context, context.getResources().getString(R.string.no_flash), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Probes by opening: Camera.open throws a RuntimeException while the camera is held, whether
	 * by this class's cam or by another app, and that yields true; a successful open is released
	 * at once in finally and yields false.
	 */
	public static boolean isCameraUsedByApp() {
		Camera camera = null;
		boolean isUse = false;
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			isUse = true;
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
		return isUse;
	}
	
	/**
	 * Cycles the ringer from Normal to Silent to Vibrate and back to Normal; any mode other than
	 * normal or silent also goes to Normal, and the label names the mode just set.
	 */
	public static void SettingSoundMode(Context context, View menuViewSetting) {
		ImageView imgItem = (ImageView) menuViewSetting.findViewById(R.id.imgItem);
		TextView tvItem = (TextView) menuViewSetting.findViewById(R.id.tvItem);
		AudioManager myAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			imgItem.setImageResource(R.drawable.ic_volume_off_white);
			tvItem.setText("Silent");
		} else {
			if (myAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				imgItem.setImageResource(R.drawable.ic_vibration_white);
				tvItem.setText("Vibration");
			} else {
				myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				imgItem.setImageResource(R.drawable.ic_sound_white);
				tvItem.setText("Normal");
			}
		}
	}

	/**
	 * Requests the opposite of the current Wi-Fi state; the icon shows the requested state
	 * straight away, without waiting for the radio to change.
	 */
	public static void SettingWifi(Context context, View menuViewSetting) {
		ImageView imgItem = (ImageView) menuViewSetting.findViewById(R.id.imgItem);
		WifiManager mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (!mainWifi.isWifiEnabled()) {
			mainWifi.setWifiEnabled(true);
			imgItem.setImageResource(R.drawable.ic_signal_wifi_on_white);
		} else {
			mainWifi.setWifiEnabled(false);
			imgItem.setImageResource(R.drawable.ic_signal_wifi_off_grey);
		}
	}

	/**
	 * enable and disable return before the adapter has switched, so the icon reflects the request
	 * rather than a confirmed state.
	 */
	public static void SettingBluetooth(View menuViewSetting) {
		ImageView imgItem = (ImageView) menuViewSetting.findViewById(R.id.imgItem);
		BluetoothAdapter myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (myBluetoothAdapter.isEnabled()) {
			myBluetoothAdapter.disable();
			imgItem.setImageResource(R.drawable.ic_bluetooth_disabled_grey);
		} else {
			myBluetoothAdapter.enable();
			imgItem.setImageResource(R.drawable.ic_bluetooth_white);
		}
	}

	public static void setAutoOrientationEnabled(ContentResolver resolver, boolean enabled) {
		// 1 turns on sensor-driven rotation and 0 locks it.
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}

	public static void SettingOrientation(Context context, View menuViewSetting) {
		ImageView imgItem = (ImageView) menuViewSetting.findViewById(R.id.imgItem);

		try {
			// getInt without a default throws SettingNotFoundException when the value is absent;
			// the catch below then leaves both the icon and the setting as they were.
			int ori = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
			// 0 means rotation is locked, so the tap unlocks it and shows the rotation icon; any
			// other value locks it.
			if (ori == 0) {
				imgItem.setImageResource(R.drawable.ic_screen_rotation_white);
				setAutoOrientationEnabled(context.getContentResolver(), true);
			} else {
				imgItem.setImageResource(R.drawable.ic_phone_iphone_white);
				setAutoOrientationEnabled(context.getContentResolver(), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void SettingGps(Context context) {
		Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// An activity started from a Context that may not be an Activity needs
		// FLAG_ACTIVITY_NEW_TASK; the same flag appears on every startActivity in this class.
		gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(gpsOptionsIntent);
		Intent i = new Intent(context, BubblesService.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(i);
	}

	public static void SettingAirplane(Context context, View menuViewSetting) {
		// setFlightMode runs first so that setAirMode reads the state after any direct write; the
		// root commands are not awaited and the settings-screen path changes nothing yet, so the
		// icon can still show the earlier state.
		setFlightMode(context);
		setAirMode(context, menuViewSetting);
		Intent i = new Intent(context, BubblesService.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(i);
	}

	/*
	 * Set on and off air plane mode icon
	 */
	public static void setAirMode(Context context, View menuViewSetting) {
		ImageView imgItem = (ImageView) menuViewSetting.findViewById(R.id.imgItem);
		if (isFlightModeEnabled(context)) {
			imgItem.setImageResource(R.drawable.ic_airplanemode_on_white);
		} else
			imgItem.setImageResource(R.drawable.ic_airplanemode_off_grey);
	}

	/*
	 * Check whether Flight Mode is on
	 */
	@SuppressLint("NewApi")
	public static boolean isFlightModeEnabled(Context context) {
		boolean isFlightMode = false;
		String AIRPLANE_MODE = "airplane_mode_on";
		// Above JELLY_BEAN the flag is read from Settings.Global, otherwise from Settings.System;
		// a missing value counts as 0, which means off.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			if (Settings.Global.getInt(context.getContentResolver(), AIRPLANE_MODE, 0) == 1) {
				isFlightMode = true;
			}
		} else {
			if (Settings.System.getInt(context.getContentResolver(), AIRPLANE_MODE, 0) == 1) {
				isFlightMode = true;
			}
		}
		return isFlightMode;
	}

	/*
	 * Set on or off Flight Mode On device
	 */
	@SuppressLint("NewApi")
	public static void setFlightMode(Context context) {
		String COMMAND_FLIGHT_MODE_1 = "settings put global airplane_mode_on";
		String COMMAND_FLIGHT_MODE_2 = "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state";
		// Above JELLY_BEAN the global flag is written through su shell commands on a rooted
		// device, and any other device gets the airplane settings screen; older versions write
		// Settings.System and broadcast the change directly.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			if (isRooted()) {
				// i is the new state, the opposite of the current one: with airplane mode on, i is
				// 0, giving "settings put global airplane_mode_on 0" followed by the broadcast
				// ending "--ez state 0".
				int i = isFlightModeEnabled(context) ? 0 : 1;
				String command = COMMAND_FLIGHT_MODE_1 + " " + i;
				executeCommandWithoutWait(context, "-c", command);
				command = COMMAND_FLIGHT_MODE_2 + " " + i;
				executeCommandWithoutWait(context, "-c", command);
			} else {
				try {
					Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("airmode", "Setting screen not found due to: " + e.fillInStackTrace());
				}
			}
		} else {
			boolean enabled = isFlightModeEnabled(context);
			Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, enabled ? 0 : 1);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			// The extra carries the new state: true when airplane mode is being turned on.
			intent.putExtra("state", enabled ? false : true);
			context.sendBroadcast(intent);
		}
	}

	/*
	 * Check device root to switch to flight mode.
	 */
	public static boolean isRooted() {
		// Root is assumed on a test-keys build, when Superuser.apk is present, or when a "which
		// su" command finds su.
		String buildTags = android.os.Build.TAGS;
		if (buildTags != null && buildTags.contains("test-keys"))
			return true;

		try {
			File file = new File("/system/app/Superuser.apk");
			if (file.exists()) {
				return true;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The three forms run the which tool from /system/xbin, from /system/bin and then from
		// PATH; through ||, the first one that exits 0 ends the check.
		return (canExecuteCommand("/system/xbin/which su") || canExecuteCommand("/system/bin/which su")
				|| canExecuteCommand("which su"));
	}

	private static boolean canExecuteCommand(String command) {
		boolean executedSuccessfully;
		try {
			// Success means the command ran and exited with 0; which exits otherwise when it
			// finds nothing.
			executedSuccessfully = Runtime.getRuntime().exec(command).waitFor() == 0;
		} catch (Exception e) {
			// Any exception counts as failure, including a process that fails to start or an
			// interrupt during waitFor.
			executedSuccessfully = false;
		}

		return executedSuccessfully;
	}

	/**
	 * Runs su with option and command as separate arguments, for example su -c "settings put
	 * global airplane_mode_on 1"; each process is started without waiting for it or reading its
	 * output.
	 */
	public static void executeCommandWithoutWait(Context context, String option, String command) {
		boolean success = false;
		String su = "su";
		for (int i = 0; i < 3; i++) {
			if (success) {
				break;
			}
			// Pass 0 uses su found on PATH, and passes 1 and 2 switch to the two fixed paths; an
			// IOException on one pass is printed and the loop moves on.
			if (i == 1) {
				su = "/system/xbin/su";
			} else if (i == 2) {
				su = "/system/bin/su";
			}
			try {
				Runtime.getRuntime().exec(new String[] { su, option, command });
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void SettingRecent(Context context) {
		// Asks the system UI recents activity, named by explicit component, to toggle recents;
		// where that class doesn't exist the error is logged, and BubblesService is started again
		// either way.
		Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
		closeRecents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		ComponentName recents = new ComponentName("com.android.systemui",
				"com.android.systemui.recent.RecentsActivity");
		closeRecents.setComponent(recents);
		try {
			context.startActivity(closeRecents);
		} catch (ActivityNotFoundException e) {
			Log.e("recent", "Recents screen not found due to: " + e.fillInStackTrace());
		}
		Intent i = new Intent(context, BubblesService.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(i);
	}

	public static void SettingNotification(Context context) {
		try {
			// Android exposes expandNotificationsPanel only on the status bar service, so it is
			// reached by reflection; a device that refuses it leaves the shade closed.
			Object statusBar = context.getSystemService("statusbar");
			statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent i = new Intent(context, BubblesService.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(i);
	}

	public static void SettingLock(Context context) {
		// Opens ActivityLock in a new task, then starts BubblesService again; SettingApps does the
		// same with AppsActivity.
		Intent i = new Intent(context, ActivityLock.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		Intent intent = new Intent(context, BubblesService.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(intent);
	}

	public static void SettingApps(Context context) {
		Intent i = new Intent(context, AppsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		Intent intent = new Intent(context, BubblesService.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(intent);
	}

	public static void SettingTimeout(Context context, int timeout) {
		// Maps a step from 0 to 5 to a timeout in milliseconds, the inverse of
		// setChangeTimeOutScreen: step 3 gives 120000 ms, two minutes. A step outside 0 to 5
		// leaves time at -1, and that value is what gets written.
		int time = -1;
		switch (timeout) {
		case 0:
			time = 15000;
			break;
		case 1:
			time = 30000;
			break;
		case 2:
			time = 60000;
			break;
		case 3:
			time = 120000;
			break;
		case 4:
			time = 600000;
			break;
		case 5:
			time = 1800000;
			break;
		}
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
	}

	public static int setChangeTimeOutScreen(Context context, TextView tvTime) {
		// Shows the current timeout and returns its SettingTimeout step. A value outside the list,
		// including the fallback 0, leaves tvTime as it was and gives step 0.
		int time = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
		// 15s has no early return; it falls through to the final return, whose 0 is also its step.
		if (time == 15000) {
			tvTime.setText("15s");
		} else if (time == 30000) {
			tvTime.setText("30s");
			return 1;
		} else if (time == 60000) {
			tvTime.setText("1m");
			return 2;
		} else if (time == 120000) {
			tvTime.setText("2m");
			return 3;
		} else if (time == 600000) {
			tvTime.setText("10m");
			return 4;
		} else if (time == 1800000) {
			tvTime.setText("30m");
			return 5;
		}
		return 0;
	}

	public static void SettingAutoBright(Context context) {
		try {
			// Brightness mode 0 is manual, so the tap switches to automatic and any other value
			// switches to manual; a missing setting throws inside getInt and leaves the mode
			// unchanged.
			if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 0) {
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			} else {
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void SettingHome(Context context) {
		Intent i = new Intent(context, BubblesService.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startService(i);
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(startMain);
	}

	/**
	 * Binds four bars to the ring, music, alarm and voice-call streams. For each one the range
	 * comes from the stream's maximum volume and the position from its current volume, and only
	 * then is the listener attached, so this initial sync writes no volume back.
	 */
	public static void SettingRinger(final Context context, SeekBar sbMedia, SeekBar sbRinger, SeekBar sbAlarm, SeekBar sbInCall) {
		
		/*Ringer*/
		final AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		sbRinger.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_RING));
		sbRinger.setKeyProgressIncrement(1);
		sbRinger.setProgress(amanager.getStreamVolume(AudioManager.STREAM_RING));

		sbRinger.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				// fromUser is ignored, so any progress change, including one set later from code,
				// sets the ring volume; FLAG_SHOW_UI and FLAG_PLAY_SOUND show the volume panel and
				// play a tone at each step.
				amanager.setStreamVolume(AudioManager.STREAM_RING, progressValue,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			}
		});
		/*Media*/
		sbMedia.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		sbMedia.setKeyProgressIncrement(1);
		sbMedia.setProgress(amanager.getStreamVolume(AudioManager.STREAM_MUSIC));
		sbMedia.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				// Progress maps to volume with no scaling: with a stream maximum of 15, the bar
				// runs from 0 to 15 and a drag to 7 sets volume 7.
				amanager.setStreamVolume(AudioManager.STREAM_MUSIC, progressValue,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			}
		});
		
		/*Alarm*/
		sbAlarm.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
		sbAlarm.setKeyProgressIncrement(1);
		sbAlarm.setProgress(amanager.getStreamVolume(AudioManager.STREAM_ALARM));
		sbAlarm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				amanager.setStreamVolume(AudioManager.STREAM_ALARM, progressValue,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			}
		});
		/*In-Call*/
		sbInCall.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
		sbInCall.setKeyProgressIncrement(1);
		sbInCall.setProgress(amanager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		sbInCall.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
				amanager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progressValue,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			}
		});
	}

	/**
	 * Instance counterpart of the static SettingAutoBright that also enables the bar only in
	 * manual mode: switching to automatic disables the bar and switching to manual enables it. It
	 * acts on the sbBright parameter, not the static field.
	 */
	public void SettingAutoBright(Context context, CheckBox cbAuto, SeekBar sbBright) {
		try {
			if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 0) {
				sbBright.setEnabled(false);
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			} else {
				sbBright.setEnabled(true);
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void SettingBrightness(final Context context, SeekBar sb, CheckBox cbAuto) {
		// Syncs the auto checkbox and the bar with the current mode, fills the bar from the stored
		// brightness on a 0 to 255 scale, then installs a listener that clamps changes and saves
		// them.
		sbBright = sb;
		try {
			if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 0) {
				cbAuto.setChecked(false);
				sbBright.setEnabled(true);
			} else {
				cbAuto.setChecked(true);
				sbBright.setEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sbBright.setMax(255);
		try {
			float curBrightnessValue = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			// Values under 8 percent of 255 show as 0: a stored 15 gives 15/255*100 = 5.88,
			// truncated to 5, so the bar shows 0, while a stored 30 gives 11 and the bar shows 30.
			int screen_brightness = (int) ((curBrightnessValue / 255) * 100);
			if (screen_brightness < 8) {
				sbBright.setProgress(0);
			} else {
				screen_brightness = (int) curBrightnessValue;
				sbBright.setProgress(screen_brightness);
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		sbBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// A drag to 20 or below stores 20, the floor; since 20/255*100 is about 7.84,
				// under 8, the bar snaps to 0 while brightness stays 20, and at 21 the ratio is
				// about 8.24, so the bar stays put.
				if (progress <= 20) {
					brightness = 20;
				} else {
					brightness = progress;
				}
				if ((brightness / 255f) * 100 < 8)
					sbBright.setProgress(0);
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				// The system value is written once per drag, on release, from the last brightness
				// set in onProgressChanged; a touch that never changes progress writes whatever
				// brightness already holds.
				android.provider.Settings.System.putInt(context.getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
			}
		});
	}

	public static void StartAccessibility(Context context) {
		// Opens the system accessibility settings screen as a new task.
		Intent localIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(localIntent);
	}
}
