/*
 * Holds static helpers that each take a Context: battery charge as a percentage, a long buzz for a
 * wrong password and a short one for a key press, and intents that open the store listing, a
 * publisher search or a share chooser carrying the app's store link.
 */
package com.example.mamoon.photokeypadlock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Vibrator;

public class Utils {

    public static float getBatteryLevel(Context context) {
        // A null receiver registers nothing and returns the last sticky ACTION_BATTERY_CHANGED
        // broadcast, so this reads the current state without listening for changes.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // For example, level 45 on scale 50 gives 45 * 100f / 50 = 90.0. The float factor keeps
        // fractions that integer division would drop, and a missing level extra reads as 0.
        return level * 100f / scale;
    }

    /**
     * vibrate takes milliseconds, so a wrong password gives half a second and a key press gives
     * 100 ms.
     */
    public static void virbrateWrongPassword(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
    }

    public static void virbrateButtonPressed(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
    }

    public static void shareApp(Context context, String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // createChooser makes the user pick a target app every time, under the caller's title.
        context.startActivity(Intent.createChooser(share, title));
    }

    public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void moreApps(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Mamoon")));
    }
}
