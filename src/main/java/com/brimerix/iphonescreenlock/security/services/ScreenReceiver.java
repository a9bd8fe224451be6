/*
 * Brings up ScreenLockActivity whenever the screen turns off, turns on or the device finishes
 * booting, and records the screen's last known state in a shared static flag.
 */
package com.brimerix.iphonescreenlock.security.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brimerix.iZipLock.ScreenLockActivity;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Starts true, is set true on screen-off and false on screen-on, and is left unchanged by
     * boot.
     */
    public static boolean screenOff = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOff = true;
            Intent in = new Intent(context, ScreenLockActivity.class);
            // Starting an activity from a receiver's non-Activity context requires
            // FLAG_ACTIVITY_NEW_TASK.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
            Log.d("Screen Test", "OFF");
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
            Intent in = new Intent(context, ScreenLockActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
            Log.d("Screen Test", "ON");

        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Unlike the screen branches, boot does not touch screenOff.
            Intent in = new Intent(context, ScreenLockActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }
}
