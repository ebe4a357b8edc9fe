/*
 * Locks the screen at once if the app's device-admin receiver is active; otherwise it sends the
 * user to the system screen to activate that receiver. In both cases the activity finishes inside
 * onCreate and shows no lasting UI. Activating the admin does not lock the screen by itself; the
 * activity has to be launched again once the admin is granted.
 */
package com.quick.easytouch;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quick.service.MyAdminReceiver;

@SuppressWarnings("unused")

public class ActivityLock extends AppCompatActivity {
    private static final String description = "Some Description About Your Admin";
    private LinearLayout llLock;
    private AnimationDrawable tvStyle;
    private Animation animation;
    private ImageView imgAnim;

    private DevicePolicyManager mDevicePolicyManager;
    private ComponentName mComponentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thumb_layout);

        mDevicePolicyManager = (DevicePolicyManager)getBaseContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // isAdminActive checks this exact component, so it must name the same receiver that the
        // activation request below asks the user to enable.
        mComponentName = new ComponentName(getBaseContext(), MyAdminReceiver.class);

        boolean isAdmin = mDevicePolicyManager.isAdminActive(mComponentName);
        if (isAdmin) {
            mDevicePolicyManager.lockNow();
            finish();
        } else {
            // Ask the user to add a new device administrator to the system
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            // Component: Implementation of DeviceAdminReceiver
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mComponentName);
            // Description: Displayed at the activation screen
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(R.string.description));
            startActivityForResult(intent, 15);
            finish();
        }
    }
}
