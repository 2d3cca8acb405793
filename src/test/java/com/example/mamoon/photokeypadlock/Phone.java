/*
 * Base class that runs each test class here under Robolectric and acts as the phone. Before each
 * test it sends a sticky battery broadcast and gives every sound a media info. Its helpers set the
 * signal strength and the switches, read MyPref, find overlay windows, click keypad digits, and
 * read what was drawn, started or vibrated. Switches go to the default shared preferences and app
 * data to MyPref, which are two separate stores.
 */
package com.example.mamoon.photokeypadlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;

/**
 * The phone's part in the tests: the battery broadcast (a phone always has one), the sound decoder, the settings it keeps,
 * the signal strength, the overlay windows and the keypad.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {
    /**
     * Indexed by digit, so KEYS[7] is key seven; type depends on this order.
     */
    static final int[] KEYS = {R.id.btn_zero_password, R.id.btn_one_password, R.id.btn_two_password,
            R.id.btn_three_password, R.id.btn_four_password, R.id.btn_five_password, R.id.btn_six_password,
            R.id.btn_seven_password, R.id.btn_eight_password, R.id.btn_nine_password};

    @Before
    public void batteryBroadcastAndSoundDecoder() {
        battery(50);
        // Every data source reports 200 ms of media and no preparation delay, so players made by
        // the app can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void battery(int percent) {
        // A scale of 100 makes the level equal to the percentage. The broadcast is sticky, so
        // receivers registered later still get it.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    static void signal(int rssi) {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                        CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build())).build());
    }

    /** Whether a screen's refresh thread has ended. */
    static boolean stopped(Thread refresh) throws InterruptedException {
        // Waits at most two seconds, so a thread that never ends fails the test instead of hanging
        // it.
        refresh.join(2000);
        return !refresh.isAlive();
    }

    static void setting(int key, boolean on) {
        // commit writes synchronously, so the screen built next reads the new value.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean(app().getString(key), on).commit();
    }

    static SharedPreferences myPref() {
        return app().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** The newest lock or keypad overlay window on the screen, or null when there is none. */
    static View overlay() {
        View top = null;
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // Only system-type windows count, and the last such view in the window manager's list
            // wins.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                top = view;
            }
        }
        return top;
    }

    static void type(View keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns '7' into 7, and any non-digit character falls outside KEYS and
            // throws.
            keypad.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    static int shown(View root, int id) {
        // Gives the resource id that the image view's drawable was created from.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Intent nextStarted() {
        // Takes the intent off Robolectric's queue, so each call returns a later start, or null
        // when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The class of the next activity that the app started, or null when it started none. */
    static String started() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    static boolean buzzed() {
        // True once any vibration time has been recorded.
        return shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0;
    }
}
