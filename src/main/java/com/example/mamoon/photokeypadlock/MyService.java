/*
 * Keeps two screen on/off broadcast receivers registered for as long as the service lives.
 * onCreate builds one filter for both actions and registers lockScreenReeiverPass and
 * lockScreenReeiver with it, and onDestroy unregisters both.
 */
package com.example.mamoon.photokeypadlock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class MyService extends Service {
    /**
     * Static, so other code can reach the current receivers without a service reference; each
     * onCreate replaces them.
     */
    public static BroadcastReceiver mReceiver;
    public static BroadcastReceiver mReceiverPass;
    IntentFilter filter;
    SharedPreferences preferences;
    boolean isActivated, isActivatedPass;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        filter = new IntentFilter("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both flags default to false when unset.
        isActivated = preferences.getBoolean(getApplicationContext().getResources().getString(R.string.key_activeSwipe), false);
        isActivatedPass = preferences.getBoolean(getApplicationContext().getResources().getString(R.string.key_active_pass), false);
        mReceiverPass = new lockScreenReeiverPass();
        registerReceiver(mReceiverPass, filter);

        mReceiver = new lockScreenReeiver();
        registerReceiver(mReceiver, filter);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        unregisterReceiver(mReceiverPass);
        super.onDestroy();
    }

}
