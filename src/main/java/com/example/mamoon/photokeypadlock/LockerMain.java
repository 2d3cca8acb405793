/*
 * Shows a four-digit keypad lock as a system overlay window and closes it when the entered digits
 * match the stored passcode. onCreate adds the inflated overlay through the WindowManager. Then
 * init reads the sound and vibration flags and the Base64 button pictures, wires the views and
 * starts a thread that refreshes the signal and battery icons every five seconds. Each key press
 * in onClick appends a digit and fills one of four progress dots. Once four digits are in the
 * field, it either tears the overlay down or clears the entry. The inner listener feeds the signal
 * field that the icon refresh reads.
 */
package com.example.mamoon.photokeypadlock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LockerMain extends Activity implements View.OnClickListener {
    /**
     * All of these views are looked up in mTopView, the overlay, not in the activity's content
     * view; digit buttons get their pictures in init.
     */
    ImageView one_btn, two_btn,
            three_btn, four_btn,
            five_btn, six_btn,
            seven_btn, eight_btn,
            nine_btn, zero_btn,
            clear_btn, img_battery,
            imgSignal, oneimg,
            twoimg, threeimg, fourimg;

    /**
     * Base64 text of each digit button's custom picture, read from the private "MyPref" store.
     */
    String one, two, three, four, five,
            six, seven, eight, nine, zero;
    /**
     * Digits entered since the last clear or reset; it picks which dot to fill, so 1 fills oneimg
     * and 4 fills fourimg, while values above 4 fill none.
     */
    int count = 0;
    private boolean isSoundOn;
    /**
     * preferences is the default store holding the sound and vibration switches; prefs is the
     * "MyPref" store holding the button pictures and the passcode under "KeyPass".
     */
    SharedPreferences preferences , prefs;
    private boolean isVibrationOn;
    /**
     * One click sound shared by every key, created once in init and started on each press while
     * isSoundOn is set.
     */
    MediaPlayer mp2;
    WindowManager manager;
    /**
     * Root of the overlay window; it is added separately from the activity's own window, so the
     * unlock path removes it explicitly.
     */
    private ViewGroup mTopView;
    EditText et_password;
    /**
     * Snapshot of the password field, taken after every click and compared to the passcode.
     */
    String value;
    /**
     * Last GSM signal value delivered by GsmSignalStrengthListener, 0 until the first callback
     * arrives; read by updateDateTimeBattery.
     */
    int signal;
    boolean image;
    /**
     * Found in the activity's own content view, not in mTopView.
     */
    LinearLayout linearLayout ;
    TelephonyManager tel;
    /**
     * Registered for signal updates in updateDateTimeBattery and unregistered with LISTEN_NONE on
     * unlock.
     */
    GsmSignalStrengthListener myPhoneStateListener = new GsmSignalStrengthListener();
    /**
     * Refresh thread started by init and interrupted when the correct passcode is entered.
     */
    Thread t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_locker_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        linearLayout = (LinearLayout) findViewById(R.id.pnlButtonsPass);
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        manager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        // Parameters for a separate window drawn over the screen, holding a second inflation of
        // the same layout.
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // System-level overlay window that covers other apps
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        localLayoutParams.gravity = Gravity.TOP;
        // FLAG_NOT_FOCUSABLE keeps key input away from the overlay, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside its bounds pass to windows behind it. FLAG_LAYOUT_IN_SCREEN places it
        // within the whole screen, ignoring the status bar.
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        localLayoutParams.format = PixelFormat.TRANSPARENT;
        manager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        // Inflated with no parent because the WindowManager, not an existing view tree, holds it.
        mTopView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_locker_main, null);
        manager.addView(mTopView, localLayoutParams);
        // init must run after mTopView exists, because it finds every button and indicator inside
        // it; the listener calls below would hit null fields if made earlier.
        init();

        // Every key, including clear, goes to onClick, which tells the keys apart by view id.
        one_btn.setOnClickListener(this);
        two_btn.setOnClickListener(this);

        three_btn.setOnClickListener(this);
        four_btn.setOnClickListener(this);
        five_btn.setOnClickListener(this);
        six_btn.setOnClickListener(this);
        seven_btn.setOnClickListener(this);
        eight_btn.setOnClickListener(this);
        nine_btn.setOnClickListener(this);
        zero_btn.setOnClickListener(this);
        clear_btn.setOnClickListener(this);
    }

    private void init() {
        // Sound and vibration default to off when never set.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        isSoundOn = preferences.getBoolean(getString(R.string.key_Sound), false);
        isVibrationOn = preferences.getBoolean(getString(R.string.key_Vibration), false);
        mp2 = MediaPlayer.create(this, R.raw.sound_btn_click);
        zero_btn = (ImageView) mTopView.findViewById(R.id.btn_zero_password);
        one_btn = (ImageView) mTopView.findViewById(R.id.btn_one_password);
        two_btn = (ImageView) mTopView.findViewById(R.id.btn_two_password);
        three_btn = (ImageView) mTopView.findViewById(R.id.btn_three_password);
        four_btn = (ImageView) mTopView.findViewById(R.id.btn_four_password);
        five_btn = (ImageView) mTopView.findViewById(R.id.btn_five_password);
        six_btn = (ImageView) mTopView.findViewById(R.id.btn_six_password);
        seven_btn = (ImageView) mTopView.findViewById(R.id.btn_seven_password);
        eight_btn = (ImageView) mTopView.findViewById(R.id.btn_eight_password);
        nine_btn = (ImageView) mTopView.findViewById(R.id.btn_nine_password);

        // Missing keys come back as "", so each matching button below falls back to its stock
        // drawable.
        one = prefs.getString("oneImg", "");
        two = prefs.getString("twoImg", "");
        three = prefs.getString("threeImg", "");
        four = prefs.getString("fourImg", "");
        five = prefs.getString("fiveImg", "");
        six = prefs.getString("sixImg", "");
        seven = prefs.getString("sevenImg", "");
        eight = prefs.getString("eightImg", "");
        nine = prefs.getString("nineImg", "");
        zero = prefs.getString("zeroImg", "");

        img_battery = (ImageView) mTopView.findViewById(R.id.imagebattery);
        imgSignal = (ImageView) mTopView.findViewById(R.id.textViewSignal);
        oneimg = (ImageView) mTopView.findViewById(R.id.oneimg);
        twoimg = (ImageView) mTopView.findViewById(R.id.twoimg);
        threeimg = (ImageView) mTopView.findViewById(R.id.threeimg);
        fourimg = (ImageView) mTopView.findViewById(R.id.fourimg);
        et_password = (EditText) mTopView.findViewById(R.id.password);


        clear_btn = (ImageView) mTopView.findViewById(R.id.btn_clear_password);

        // The ten blocks follow one pattern: stored text is Base64-decoded to bytes and then to a
        // Bitmap. BitmapFactory returns null for bytes that are not an image, leaving the button
        // without a picture. Text that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException, which ends init at that point.
        if (one.equals("")){
            one_btn.setImageResource(R.drawable.btn1_normal);
        }else {
            byte[] decodedBytes = Base64.decode(one, Base64.DEFAULT);
            Bitmap bitmapImgOne = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            one_btn.setImageBitmap(bitmapImgOne);
        }

        if (two.equals("")){
            two_btn.setImageResource(R.drawable.btn2_normal);
        }else {
            byte[] decodedBytes = Base64.decode(two, Base64.DEFAULT);
            Bitmap bitmapImgTwo = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            two_btn.setImageBitmap(bitmapImgTwo);
        }

        if (three.equals("")){
            three_btn.setImageResource(R.drawable.btn3_normal);
        }else {
            byte[] decodedBytes = Base64.decode(three, Base64.DEFAULT);
            Bitmap bitmapImgthree = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            three_btn.setImageBitmap(bitmapImgthree);
        }

        if (four.equals("")){
            four_btn.setImageResource(R.drawable.btn4_normal);
        }else {
            byte[] decodedBytes = Base64.decode(four, Base64.DEFAULT);
            Bitmap bitmapImgfour = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            four_btn.setImageBitmap(bitmapImgfour);
        }

        if (five.equals("")){
            five_btn.setImageResource(R.drawable.btn5_normal);
        }else {
            byte[] decodedBytes = Base64.decode(five, Base64.DEFAULT);
            Bitmap bitmapImgfive = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            five_btn.setImageBitmap(bitmapImgfive);
        }

        if (six.equals("")){
            six_btn.setImageResource(R.drawable.btn6_normal);
        }else {
            byte[] decodedBytes = Base64.decode(six, Base64.DEFAULT);
            Bitmap bitmapImgsix = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            six_btn.setImageBitmap(bitmapImgsix);
        }

        if (seven.equals("")){
            seven_btn.setImageResource(R.drawable.btn7_normal);
        }else {
            byte[] decodedBytes = Base64.decode(seven, Base64.DEFAULT);
            Bitmap bitmapImgseven = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            seven_btn.setImageBitmap(bitmapImgseven);
        }

        if (eight.equals("")){
            eight_btn.setImageResource(R.drawable.btn8_normal);
        }else {
            byte[] decodedBytes = Base64.decode(eight, Base64.DEFAULT);
            Bitmap bitmapImgeight = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            eight_btn.setImageBitmap(bitmapImgeight);
        }

        if (nine.equals("")){
            nine_btn.setImageResource(R.drawable.btn9_normal);
        }else {
            byte[] decodedBytes = Base64.decode(nine, Base64.DEFAULT);
            Bitmap bitmapImgnine = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            nine_btn.setImageBitmap(bitmapImgnine);
        }

        if (zero.equals("")){
            zero_btn.setImageResource(R.drawable.btn0_normal);
        }else {
            byte[] decodedBytes = Base64.decode(zero, Base64.DEFAULT);
            Bitmap bitmapImgzero = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            zero_btn.setImageBitmap(bitmapImgzero);
        }

        // Draws the icons once straight away, since the thread first waits five seconds.
        updateDateTimeBattery();
        // Background loop that sleeps 5000 ms and then posts the refresh to the UI thread, because
        // views may only be changed there.
        t = new Thread() {

            @Override
            public void run() {
                try {
                    // Ends once interrupted: either the flag is seen here or sleep throws
                    // InterruptedException, which the empty catch turns into a normal exit from
                    // run.
                    while (!isInterrupted()) {
                        Thread.sleep(5000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDateTimeBattery();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        t.start();
    }

    /**
     * Sets the signal and battery icons; called once from init and then every five seconds from
     * the refresh thread.
     */
    private void updateDateTimeBattery() {
        // The returned level is compared against percentage thresholds below.
        float level = Utils.getBatteryLevel(this);
        // The listener updates signal asynchronously, so the icon below uses the value from an
        // earlier callback, not one caused by this call.
        tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tel.listen(myPhoneStateListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        // Set first so the branches below only need to override it; e.g. signal 6 ends on
        // signal_three, and 13 ends on signal_four.
        imgSignal.setImageResource(R.drawable.signal_full);
        if (signal == 0 || signal == GsmSignalStrengthListener.UNKNOW_CODE) {
            // unknown strength keeps the full signal icon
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

        // The first matching threshold wins: 95 gives batterylevel5, 75 gives batterylevel4, 40
        // gives batterylevel2, and anything at 20 or below gives batterylevel0.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each digit case plays the click if enabled, appends its digit, bumps count and fills
            // the dot whose position equals the new count; with two digits entered, a third press
            // fills threeimg.
            case R.id.btn_one_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("1");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_two_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("2");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_three_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("3");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_four_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("4");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_five_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("5");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_six_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("6");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_seven_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("7");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_eight_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("8");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_nine_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("9");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_zero_password:
                if (isSoundOn)
                    mp2.start();
                et_password.append("0");
                count++;
                image = true;
                if (image && count == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (image && count == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }

                break;
            // Clear empties the field and all four dots and restarts counting at 0.
            case R.id.btn_clear_password:
                et_password.setText("");
                if (isSoundOn)
                    mp2.start();
                oneimg.setImageResource(R.drawable.empty_circle);
                twoimg.setImageResource(R.drawable.empty_circle);
                threeimg.setImageResource(R.drawable.empty_circle);
                fourimg.setImageResource(R.drawable.empty_circle);
                count = 0;
                break;

        }

        // Runs after every case, clear included; after clear the field is empty, so neither branch
        // below fires.
        value = String.valueOf(et_password.getText());
        // With no "KeyPass" stored the passcode is "1234"; e.g. pressing 1, 2, 3, 4 with nothing
        // saved closes the lock.
        String key = prefs.getString("KeyPass", null);
        if (key == null) {
            key = prefs.getString("KeyPass", "1234");

        } else {
            key = prefs.getString("KeyPass", null);
        }

        // Only a four-character entry is compared; shorter entries wait for more presses.
        if (value.length() == 4 && value.equals(key)) {
            // Teardown order: finish the activity, hide the keypad, remove the overlay window,
            // stop the refresh thread and stop signal callbacks, so nothing keeps updating views
            // that are gone.
            finish();
            overridePendingTransition(R.anim.rightout, R.anim.rightout);
            linearLayout.setVisibility(View.INVISIBLE);
            manager.removeView(mTopView);
            t.interrupt();
            tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        } else if (value.length() == 4 && !value.equals(key)) {
            // Wrong code: count is reset so the next press fills oneimg again, the dots are
            // blanked, the phone may vibrate, and the field is cleared.
            count = 0;
            oneimg.setImageResource(R.drawable.empty_circle);
            twoimg.setImageResource(R.drawable.empty_circle);
            threeimg.setImageResource(R.drawable.empty_circle);
            fourimg.setImageResource(R.drawable.empty_circle);
            if (isVibrationOn)
                Utils.virbrateWrongPassword(this);
            et_password.setText("");
        }
    }

    /**
     * Non-static inner class, so its callback can write the activity's signal field.
     */
    public class GsmSignalStrengthListener extends PhoneStateListener {
        int MAX_SIGNAL_DBM_VALUE = 31;
        /**
         * The value getGsmSignalStrength reports when strength is unknown; updateDateTimeBattery
         * treats it like 0.
         */
        public static final int UNKNOW_CODE = 99;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            // A GSM value from 0 to 31, or 99; it is stored for the next icon refresh, not drawn
            // here.
            signal = signalStrength.getGsmSignalStrength();
        }
    }

}
