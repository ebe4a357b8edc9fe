/*
 * Starts BubblesService when a broadcast arrives, but only if SaveShare.getStartTouch reports the
 * stored start flag as true; otherwise the broadcast is ignored.
 */
package com.quick.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quick.bubble.BubblesService;
import com.quick.ultils.SaveShare;

public class OnBootReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SaveShare.getStartTouch(context)) {
            Intent mServiceIntent = new Intent(context, BubblesService.class);
            mServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(mServiceIntent);
        }

    }
}
