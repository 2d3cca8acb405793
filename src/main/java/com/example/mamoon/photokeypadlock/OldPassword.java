/*
 * Lets the user confirm their current 4-digit PIN on a custom keypad before changing it, and shows
 * a small status bar with signal, battery and carrier. Each key press appends a digit to
 * et_password, counts it in j and fills the matching indicator circle. After every click the entry
 * is checked against the "KeyPass" value in the "MyPref" preferences. A match opens NewPassword,
 * and a wrong 4-digit entry resets everything. The status icons are repainted every 5 seconds by a
 * background thread that posts to the UI thread, reading the signal value a phone-state listener
 * keeps in a shared field; onDestroy stops the thread, the listener and the click sound.
 */
package com.example.mamoon.photokeypadlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class OldPassword extends Activity implements View.OnClickListener {
    SharedPreferences preferences;
    ImageView clear_btn;
    ImageView eight_btn;
    EditText et_password;
    ImageView five_btn;
    ImageView four_btn;
    ImageView fourimg;
    boolean image;
    ImageView img_battery;
    ImageView imgSignal;
    private boolean isSoundOn;
    private boolean isVibrationOn;
    /**
     * Count of digits typed since the last clear or reset, 0 to 4; it picks which indicator circle
     * to fill and goes back to 0 on clear or after any 4-digit attempt.
     */
    int j = 0;
    MediaPlayer mp2;
    ImageView nine_btn;
    ImageView one_btn;
    ImageView oneimg;
    ImageView seven_btn;
    /**
     * Latest GSM signal strength written by GsmSignalStrengthListener; it stays 0 until the first
     * callback, and updateDateTimeBattery treats 0 like "unknown".
     */
    int signal;
    ImageView six_btn;
    TelephonyManager tel;
    GsmSignalStrengthListener myPhoneStateListener;
    /**
     * Background refresher started in onCreate and interrupted in onDestroy.
     */
    Thread t;
    TextView tvCarrierName;
    ImageView three_btn;
    ImageView threeimg;
    ImageView two_btn;
    ImageView twoimg;
    String value;
    ImageView zero_btn;

    /**
     * Sets up the keypad, registers for signal updates, paints the status bar once, then starts
     * the 5-second refresh loop.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_password);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before the listeners are attached, because it looks up every button and view
        // used below.
        init();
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

        //Signal
        myPhoneStateListener = new GsmSignalStrengthListener();
        tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Registers with TelephonyManager so onSignalStrengthsChanged keeps the signal field
        // current; onDestroy unregisters the same listener object.
        tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        // Paints the status icons immediately so they are not blank for the first 5 seconds before
        // the thread's first tick.
        updateDateTimeBattery();

        t = new Thread() {

            public void run() {
                try {
                    // Loops until interrupted, so an interrupt that arrives while the loop is not
                    // sleeping still ends it at the next check.
                    while (!isInterrupted()) {
                        Thread.sleep(5000);
                        // Views may only be changed on the UI thread, so the refresh is posted
                        // there instead of running on this thread.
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


    @Override
    protected void onDestroy() {
        // Stops the refresh loop first so no further updateDateTimeBattery calls are posted while
        // the activity is going away.
        t.interrupt();
        // LISTEN_NONE stops callbacks, so the listener no longer writes signal after the activity
        // is destroyed.
        tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mp2.release();
        super.onDestroy();
    }

    /**
     * Loads the sound and vibration toggles from the default preferences, which are a separate
     * store from the "MyPref" file that holds the PIN, and binds every view field.
     */
    private void init()
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        isSoundOn = preferences.getBoolean(getString(R.string.key_Sound), false);
        isVibrationOn = preferences.getBoolean(getString(R.string.key_Vibration), false);

        // One shared player for all key clicks; onDestroy releases it.
        mp2 = MediaPlayer.create(this, R.raw.sound_btn_click);
        zero_btn = (ImageView) findViewById(R.id.btn_zero_password);
        one_btn = (ImageView) findViewById(R.id.btn_one_password);
        two_btn = (ImageView) findViewById(R.id.btn_two_password);
        three_btn = (ImageView) findViewById(R.id.btn_three_password);
        four_btn = (ImageView) findViewById(R.id.btn_four_password);
        five_btn = (ImageView) findViewById(R.id.btn_five_password);
        six_btn = (ImageView) findViewById(R.id.btn_six_password);
        seven_btn = (ImageView) findViewById(R.id.btn_seven_password);
        eight_btn = (ImageView) findViewById(R.id.btn_eight_password);
        nine_btn = (ImageView) findViewById(R.id.btn_nine_password);
        clear_btn = (ImageView) findViewById(R.id.btn_clear_password);
        et_password = (EditText) findViewById(R.id.password);
        img_battery = (ImageView) findViewById(R.id.imagebattery);
        imgSignal = (ImageView) findViewById(R.id.textViewSignal);
        tvCarrierName = (TextView) findViewById(R.id.tvsignal);
        oneimg = (ImageView) findViewById(R.id.oneimg);
        twoimg = (ImageView) findViewById(R.id.twoimg);
        threeimg = (ImageView) findViewById(R.id.threeimg);
        fourimg = (ImageView) findViewById(R.id.fourimg);
    }

    /**
     * Every digit case follows the same steps: optional click sound, append the digit, increment
     * j, then fill circle number j. For example, a third digit press makes j 3 and fills threeimg.
     * After the switch, every click, including clear, falls through to the PIN check below.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Clear empties the entry, resets all four circles and sets j back to 0, so the next
            // digit fills the first circle again.
            case R.id.btn_clear_password:
                et_password.setText("");
                if (isSoundOn) {
                    mp2.start();
                }
                this.oneimg.setImageResource(R.drawable.empty_circle);
                this.twoimg.setImageResource(R.drawable.empty_circle);
                this.threeimg.setImageResource(R.drawable.empty_circle);
                this.fourimg.setImageResource(R.drawable.empty_circle);
                this.j = 0;
                break;
            // Digit keys only append; they do not check length themselves, because the check after
            // the switch resets the entry as soon as it reaches 4 characters.
            case R.id.btn_one_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("1");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_four_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("4");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_seven_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("7");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                // The break inside this block leaves the switch exactly as the outer break does,
                // so key 7 behaves the same as every other digit.
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);

                    break;
                }
                break;
            case R.id.btn_two_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("2");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_five_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("5");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_eight_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("8");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_zero_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("0");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_three_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("3");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_six_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("6");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_nine_password:
                if (isSoundOn) {
                    mp2.start();
                }
                this.et_password.append("9");
                this.j++;
                this.image = true;
                if (this.image && this.j == 1) {
                    this.oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 2) {
                    this.twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 3) {
                    this.threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && this.j == 4) {
                    this.fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;

        }

        // The stored PIN is read from the private "MyPref" file under "KeyPass"; if nothing is
        // stored it is null, equals never matches it, and so every 4-digit entry counts as wrong.
        SharedPreferences prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String restoredText = prefs.getString("KeyPass", null);

        // Entries shorter than 4 characters match neither branch below, so nothing happens until
        // the fourth digit.
        value = String.valueOf(et_password.getText());
        // A correct PIN leads to the new-PIN screen; finish() removes this screen so Back does not
        // return to it.
        if (value.length() == 4 && value.equals(restoredText)) {
            Intent passIntent = new Intent(this, NewPassword.class);
            startActivity(passIntent);
            finish();
        } else if (value.length() == 4 && !value.equals(restoredText)) {
            j = 0;
            this.oneimg.setImageResource(R.drawable.empty_circle);
            this.twoimg.setImageResource(R.drawable.empty_circle);
            this.threeimg.setImageResource(R.drawable.empty_circle);
            this.fourimg.setImageResource(R.drawable.empty_circle);
            if (isVibrationOn) {
                Utils.virbrateWrongPassword(this);
            }

            et_password.setText("");
        }

    }

    /**
     * Repaints the signal icon from the signal field, the battery icon from Utils.getBatteryLevel,
     * and the carrier name. It runs on the UI thread, both from onCreate and from the refresh
     * thread's posted Runnable.
     */
    private void updateDateTimeBattery() {
        float level = Utils.getBatteryLevel(this);
        // The full-signal icon is the default and is kept when signal is 0 or the unknown code 99.
        imgSignal.setImageResource(R.drawable.signal_full);

        // Buckets the signal value. For example, 3 shows signal_two, 6 signal_three, 10 or 13
        // signal_four, and 14 or more signal_full.
        if (signal != 0 && signal != GsmSignalStrengthListener.UNKNOW_CODE) {
            if (signal < 5) {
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

        }

        // Thresholds run from high to low and the first match wins. Above 90 gives level5, above
        // 70 level4, above 50 level3, above 35 level2 and above 20 level1. Anything at or below 20
        // gives level0, so a reading of 45 shows batterylevel2.
        if (level > 90f)
            img_battery.setImageResource(R.drawable.batterylevel5);
        else if (level > 80f)
            img_battery.setImageResource(R.drawable.batterylevel4);
        else if (level > 70f)
            img_battery.setImageResource(R.drawable.batterylevel4);
        else if (level > 60f)
            img_battery.setImageResource(R.drawable.batterylevel3);
        else if (level > 50f)
            img_battery.setImageResource(R.drawable.batterylevel3);
        else if (level > 35f)
            img_battery.setImageResource(R.drawable.batterylevel2);
        else if (level > 20f)
            img_battery.setImageResource(R.drawable.batterylevel1);
        else if (level > 5f)
            img_battery.setImageResource(R.drawable.batterylevel0);
        else if (level > 2f)
            img_battery.setImageResource(R.drawable.batterylevel0);
        else
            img_battery.setImageResource(R.drawable.batterylevel0);

        // The carrier name is read again on every refresh, so a network change shows up within one
        // 5-second tick.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        tvCarrierName.setText(carrierName);


    }

    /**
     * Inner, non-static class, so its callback can write the enclosing activity's signal field
     * directly.
     */
    public class GsmSignalStrengthListener extends PhoneStateListener {
        /**
         * 99 is the value getGsmSignalStrength reports when the strength is unknown;
         * updateDateTimeBattery skips it.
         */
        public static final int UNKNOW_CODE = 99;
        int MAX_SIGNAL_DBM_VALUE = 31;

        public void onSignalStrengthsChanged(SignalStrength signalStrength){
            super.onSignalStrengthsChanged(signalStrength);
            // Stores the GSM strength, where 0 to 31 is the valid range and 99 means unknown. It
            // is picked up at the next 5-second refresh, not drawn here.
            signal = signalStrength.getGsmSignalStrength();
        }
    }
}
