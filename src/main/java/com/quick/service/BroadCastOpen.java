/*
 * Restarts BubblesService on any broadcast this receiver gets: the service is stopped and then
 * started again from the receiver's context.
 */
package com.quick.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quick.bubble.BubblesService;

public class BroadCastOpen extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("open", "1111");
        Intent mServiceIntent = new Intent(context, BubblesService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Stopping first means a running BubblesService is torn down before the start; if it is
        // not running, the stop does nothing and the start creates it.
        context.stopService(mServiceIntent);
        context.startService(mServiceIntent);
    }
}
