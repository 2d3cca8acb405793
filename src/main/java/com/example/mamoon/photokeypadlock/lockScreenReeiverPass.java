/*
 * Works like the swipe-lock receiver but is gated by the password-lock preference: boot and
 * screen-on after a screen-off disable the keyguard and open LockerMain, while the preference
 * being off re-enables the keyguard.
 */
package com.example.mamoon.photokeypadlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class lockScreenReeiverPass  extends BroadcastReceiver {


    /**
     * Separate static flag from the swipe receiver's, so each receiver tracks its own screen-off;
     * starting true means a first screen-on alone opens nothing.
     */
    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isActivatedPass = preferences.getBoolean(context.getResources().getString(R.string.key_active_pass), false);
        if (isActivatedPass == false) {
            try {

                // Throws when no keyguard lock is held yet, which the catch absorbs.
                StaticData.enableKeyGuard();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {

            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

                Intent myServiceIntent = new Intent(context,
                        MyService.class);
                context.startService(myServiceIntent);
                StaticData.disableKeyGuard(context);
                Intent locker = new Intent(context, LockerMain.class);
                // A receiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
                // start LockerMain.
                locker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(locker);

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Only a screen-on that follows this screen-off opens LockerMain again.
                wasScreenOn = false;
            } else if (!wasScreenOn && intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                wasScreenOn = true;
                StaticData.disableKeyGuard(context);
                Intent locker = new Intent(context, LockerMain.class);
                locker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(locker);

            }
        }
    }
}
