/*
 * Shows a swipe-to-unlock screen as an overlay window with a clock, date, battery and signal
 * icons, and a wallpaper picked from saved preferences. onCreate inflates the layout twice. The
 * activity's own copy is hidden in init, while the second copy goes to the WindowManager, and
 * every other view is looked up inside it. A background thread refreshes the indicators every five
 * seconds on the UI thread, using the signal value stored by the inner phone-state listener. A
 * left or right swipe removes the overlay, may open LockerMain or play a sound, then finishes;
 * onDestroy stops the thread and listener and detaches the overlay if it is still attached.
 */
package com.example.mamoon.photokeypadlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SlideScreen extends Activity {
    /**
     * Read from default preferences in init; when true, each swipe plays the unlock sound.
     */
    private boolean isSoundOn;
    RelativeLayout RelativeSlideScreen;
    TextView txtClock, txtDate, tvCarrierName, AMPM;
    View swipeView;
    ImageView backgroundWallaper, img_battery, imgSignal;
    Animation AnimLeftOut;

    Shimmer shimmer;
    ShimmerTextView myShimmerTextView;
    SharedPreferences prefs;
    private MediaPlayer mp2;
    SharedPreferences preferences;
    /**
     * Last GSM strength stored by the listener and read on each refresh; it starts at 0, which
     * keeps the full-signal icon.
     */
    int signal;
    TelephonyManager tel;
    /**
     * Registered with the TelephonyManager on every refresh and unregistered in onDestroy.
     */
    GsmSignalStrengthListener myPhoneStateListener = new GsmSignalStrengthListener();
    Thread updateThread;
    boolean isActivated, isActivatedPass;
    Activity context;
    private WindowManager mWindowManager;
    /**
     * Root of the second inflated copy of the layout, the one shown as the overlay; init finds all
     * its views here except the hidden activity layout.
     */
    private ViewGroup mTopView;
    private WindowManager.LayoutParams mWindowParams;
    WindowManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_screen);
        context = this;
        // Private store named MyPref; setWallpaper reads the wallpaper index posImg from it.
        prefs = getApplicationContext().getSharedPreferences(
                "MyPref", MODE_PRIVATE);


        // to remember the state of activate switch (on or off)
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        isActivated = preferences.getBoolean(getApplicationContext().getResources().getString(R.string.key_activeSwipe), false);
        // isActivatedPass decides, in both swipe handlers, whether LockerMain opens after the
        // overlay is removed.
        isActivatedPass= preferences.getBoolean(getApplicationContext().getResources().getString(R.string.key_active_pass), false);

        manager = ((WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE));

        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ERROR layers the overlay above ordinary app windows, anchored to the top of
        // the screen.
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        localLayoutParams.gravity = Gravity.TOP;
        localLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        // lets touches outside the overlay reach the windows behind it
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        // Draws over status bar
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        localLayoutParams.format = PixelFormat.TRANSPARENT;

        manager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        // Inflated separately from the content view; it must exist before init and setWallpaper,
        // which look up views inside it.
        mTopView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_slide_screen, null);

        manager.addView(mTopView, localLayoutParams);
        init();
        setWallpaper();
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the refresh thread from its sleep, and the InterruptedException ends
        // its loop.
        updateThread.interrupt();
        // LISTEN_NONE stops signal callbacks, so the listener no longer writes into this activity.
        tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        // A swipe has usually removed the overlay already, and removing a detached view throws, so
        // it is removed only while still attached.
        if (mTopView.getParent() != null) {
            manager.removeView(mTopView);
        }
        super.onDestroy();
    }

    private void setWallpaper() {
        // Indexes 0 to 19 map to wal1 to wal20 (index plus one), so pos 4 shows wal5; a missing
        // key gives 0 and so wal1, and any other value falls back to locker_background.
        int pos = prefs.getInt("posImg", 0);
        if (pos == 0) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal1);
        } else if (pos == 1) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal2);
        } else if (pos == 2) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal3);
        } else if (pos == 3) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal4);
        } else if (pos == 4) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal5);
        } else if (pos == 5) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal6);
        } else if (pos == 6) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal7);
        } else if (pos == 7) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal8);
        } else if (pos == 8) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal9);
        } else if (pos == 9) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal10);
        } else if (pos == 10) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal11);
        } else if (pos == 11) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal12);
        } else if (pos == 12) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal13);
        } else if (pos == 13) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal14);
        } else if (pos == 14) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal15);
        } else if (pos == 15) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal16);
        } else if (pos == 16) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal17);
        } else if (pos == 17) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal18);
        } else if (pos == 18) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal19);
        } else if (pos == 19) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal20);
        } else {
            backgroundWallaper.setBackgroundResource(R.drawable.locker_background);
        }
    }

    private void init() {
        // to remember the state of Sound switch (on or off)
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        isSoundOn = preferences.getBoolean(context.getString(R.string.key_Sound), false);
        // Loaded once here; a swipe starts it only when isSoundOn is true.
        mp2 = MediaPlayer.create(this, R.raw.unlock);


        RelativeSlideScreen = (RelativeLayout) findViewById(R.id.relative_slide_screen);
        // Hides the activity's own copy of the layout so only the overlay copy shows.
        RelativeSlideScreen.setAlpha(0);

        backgroundWallaper = (ImageView) mTopView.findViewById(R.id.background);
        img_battery = (ImageView) mTopView.findViewById(R.id.imagebattery);
        imgSignal = (ImageView) mTopView.findViewById(R.id.textViewSignal);
        txtDate = (TextView) mTopView.findViewById(R.id.date);
        txtClock = (TextView) mTopView.findViewById(R.id.Clock);
        AMPM = (TextView) mTopView.findViewById(R.id.AMPM);

        Typeface clockTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
        Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "roboto.light.ttf");
        txtClock.setTypeface(clockTypeface);
        AMPM.setTypeface(lightTypeface);
        txtDate.setTypeface(lightTypeface);

        myShimmerTextView = (ShimmerTextView) mTopView.findViewById(R.id.shimmer_tv);

        shimmer = new Shimmer();
        // A repeat count of -1 keeps the sweep looping; each left-to-right pass lasts 2200 ms,
        // starting after a 500 ms delay.
        shimmer.setRepeatCount(-1)
                .setDuration(2200)
                .setStartDelay(500)
                .setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
        shimmer.start(myShimmerTextView);

        swipeView = mTopView.findViewById(R.id.swipeView);
        swipeView.setOnTouchListener(new OnSwipeTouchListener(SlideScreen.this) {
            // The overlay is removed before finish, because it is attached to the WindowManager
            // and not to this activity's window; overridePendingTransition called right after
            // finish sets the exit animation.
            public void onSwipeRight() {
                // to remove the view from the window
                manager.removeView(mTopView);
                if(isActivatedPass){
                    Intent pass = new Intent(SlideScreen.this, LockerMain.class);
                    startActivity(pass);
                }
                //on sound
                if (isSoundOn) {
                    mp2.start();
                }
                // to finish opening the screen
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.rightout);
            }

            // Same steps as onSwipeRight; only the leftout exit animation differs.
            public void onSwipeLeft() {

                // to remove the view from the window
                manager.removeView(mTopView);
                if(isActivatedPass){
                    Intent pass = new Intent(SlideScreen.this, LockerMain.class);
                    startActivity(pass);
                }
                //on sound
                if (isSoundOn) {
                    mp2.start();
                }
                // to finish opening the screen
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.leftout);
            }

        });
        // One direct call fills the clock and icons at once, without waiting out the thread's
        // first five-second sleep.
        updateDateTimeBattery();

        updateThread = new Thread() {
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // Sleeps first, then posts the refresh to the UI thread, since views may
                        // only be changed there.
                        Thread.sleep(5000);
                        runOnUiThread(new Runnable() {

                            public void run() {
                                updateDateTimeBattery();
                            }
                        });
                    }
                } catch (InterruptedException ex) {

                }
            }

        };

        updateThread.start();
    }

    private void updateDateTimeBattery() {

        Calendar cal = Calendar.getInstance();
        // Patterns use the default locale: "EEEE, d MMMM" gives the full weekday and month names,
        // "hh:mm" a 12-hour time, and "a" the AM/PM marker.
        String date = new SimpleDateFormat("EEEE, d MMMM").format(cal.getTime());
        String time = new SimpleDateFormat("hh:mm").format(cal.getTime());
        SimpleDateFormat DesiredFormat = new SimpleDateFormat("a");
        String formattedDate = DesiredFormat.format(cal.getTime());
        float level = Utils.getBatteryLevel(this);

        txtClock.setText(time);
        AMPM.setText(formattedDate);
        txtDate.setText(date);

        // Signal Strength
        tel = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Re-registering happens on every refresh; the icon below uses whatever value the listener
        // last stored in signal.
        tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // Full signal is set first as the default and stays when signal is 0 or 99.
        imgSignal.setImageResource(R.drawable.signal_full);

        // GSM strength runs from 0 to 31, with 99 meaning unknown; for example, signal 10 takes
        // the 8-to-11 branch and shows signal_four, as do 12 and 13.
        if (signal == 0 || signal == GsmSignalStrengthListener.UNKNOW_CODE) {

        } else if (signal < 5) {
            imgSignal.setImageResource(R.drawable.signal_two);
        } else if (signal >= 5 && signal < 8) {
            imgSignal.setImageResource(R.drawable.signal_three);
        } else if (signal >= 8 && signal < 12) {
            imgSignal.setImageResource(R.drawable.signal_four);
        } else if (signal >= 12 && signal < 14) {
            imgSignal.setImageResource(R.drawable.signal_four);
        } else if (signal >= 14) {
            imgSignal.setImageResource(R.drawable.signal_full);
        }

         /*Battery Level*/
        if (level > 90) {
            img_battery.setImageResource(R.drawable.batterylevel5);
        } else if (level > 80) {
            img_battery.setImageResource(R.drawable.batterylevel4);
        } else if (level > 70) {
            img_battery.setImageResource(R.drawable.batterylevel4);
        } else if (level > 60) {
            img_battery.setImageResource(R.drawable.batterylevel3);
        } else if (level > 50) {
            img_battery.setImageResource(R.drawable.batterylevel3);
        } else if (level > 35) {
            img_battery.setImageResource(R.drawable.batterylevel2);
        } else if (level > 20) {
            img_battery.setImageResource(R.drawable.batterylevel1);
        } else if (level > 5) {
            img_battery.setImageResource(R.drawable.batterylevel0);
        } else if (level > 2) {
            img_battery.setImageResource(R.drawable.batterylevel0);
        } else {
            img_battery.setImageResource(R.drawable.batterylevel0);

        }
        // This local TelephonyManager hides the WindowManager field of the same name within this
        // method.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        manager.getNetworkOperatorName();
    }

    /**
     * Copies each GSM strength update into the outer signal field without touching views; the next
     * refresh turns it into an icon.
     */
    public class GsmSignalStrengthListener extends PhoneStateListener {
        public static final int UNKNOW_CODE = 99;
        int MAX_SIGNAL_DBM_VALUE = 31;

        @Override
        public void onSignalStrengthsChanged(
                SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            signal = signalStrength.getGsmSignalStrength();
        }
    }
}
