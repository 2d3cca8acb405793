/*
 * Confirms a four-digit keypad code against the value passed in the intent extra confrimValue. The
 * keypad lives in a separately inflated view placed in a system alert window. onClick appends
 * digits and fills one of four progress circles per press. Once four digits are present it either
 * stores the code under KeyPass in MyPref and closes, or vibrates (if enabled) and resets. A
 * status strip is also kept current: a PhoneStateListener writes GSM strength into signal, and a
 * background thread asks the UI thread every five seconds to redraw the signal, battery and
 * carrier name.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ConfirmPassword extends Activity implements View.OnClickListener {
    TextView tvCarrierName;
    EditText et_password;
    ImageView img_battery, imgSignal, oneimg, twoimg, threeimg, fourimg;
    ImageView backgroundConfirm, one_btn, two_btn, three_btn, four_btn, five_btn,
            six_btn, seven_btn, eight_btn, nine_btn, zero_btn, clear_btn;
    String value, pass;

    MediaPlayer mp2;

    private ViewGroup mTopView;
    private WindowManager.LayoutParams mWindowParams;

    private WindowManager mWindowManager;

    boolean image;
    SharedPreferences preferences;
    private boolean isVibrationOn;
    private boolean isSoundOn;
    String confirmKey;
    /**
     * signal holds the latest GSM strength and stays 0 until the first listener callback. j counts
     * digits typed since the last reset and picks which circle to fill.
     */
    int signal, j = 0;
    TelephonyManager tel;
    GsmSignalStrengthListener myPhoneStateListener;
    /**
     * Polls the status strip every five seconds until onDestroy interrupts it.
     */
    Thread t;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_password);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This is a second, separate inflation of the same layout. init() looks up every widget in
        // this copy, and this copy is what goes into the WindowManager, so all listeners and
        // status updates act on the overlay.
        mTopView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_confirm_password, null);

        Intent intent = getIntent();

        // Requires the intent to carry extras; if it has none, getExtras() returns null and this
        // line throws.
        this.confirmKey = intent.getExtras().getString("confrimValue");

        // The keypad is shown as a system alert window on top of everything else
        mWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // The overlay added here must be taken off again. The matching branch in onClick removes
        // it, and onDestroy removes it only if it is still attached.
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mTopView, mWindowParams);

        // Must run after mTopView exists and before the listeners below, because it fills every
        // button field from mTopView.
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

        myPhoneStateListener = new GsmSignalStrengthListener();
        tel = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // From here on, signal-strength callbacks update the signal field; onDestroy unregisters
        // with LISTEN_NONE.
        tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        // One immediate refresh fills the status strip without waiting for the first five-second
        // tick.
        updateDateTimeBattery();

        t = new Thread() {
            public void run() {
                try {
                    // Interrupting t usually wakes the sleep with InterruptedException. The empty
                    // catch swallows it and the thread ends; an interrupt between sleeps is caught
                    // by this loop check instead.
                    while (!isInterrupted()) {
                        Thread.sleep(5000);
                        // Views may only be changed on the UI thread, so the refresh is posted
                        // there instead of running on t.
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
        // Stopping the poll thread first means it posts no further refreshes while the activity is
        // torn down.
        t.interrupt();
        tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        // After a successful match onClick has already removed the view, and removeView on a view
        // that is not attached throws. Checking getParent avoids that second removal.
        if (mTopView.getParent() != null) {
            mWindowManager.removeView(mTopView);
        }
        mp2.release();
        super.onDestroy();
    }

    /**
     * Reads the sound and vibration switches from the default shared preferences, both off when
     * never set. It then creates the click sound and binds every keypad, circle and status widget
     * from mTopView.
     */
    private void init() {
        preferences = PreferenceManager.getDefaultSharedPreferences(ConfirmPassword.this);
        isSoundOn = preferences.getBoolean(getString(R.string.key_Sound), false);
        isVibrationOn = preferences.getBoolean(getString(R.string.key_Vibration), false);

        // Created once, reused for every key press when sound is on, and released in onDestroy.
        mp2 = MediaPlayer.create(ConfirmPassword.this, R.raw.sound_btn_click);
        backgroundConfirm = (ImageView) mTopView.findViewById(R.id.backgroundConfirm);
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
        clear_btn = (ImageView) mTopView.findViewById(R.id.btn_clear_password);

        et_password = (EditText) mTopView.findViewById(R.id.password);

        img_battery = (ImageView) mTopView.findViewById(R.id.imagebattery);
        imgSignal = (ImageView) mTopView.findViewById(R.id.textViewSignal);
        tvCarrierName = (TextView) mTopView.findViewById(R.id.tvsignal);

        oneimg = (ImageView) mTopView.findViewById(R.id.oneimg);
        twoimg = (ImageView) mTopView.findViewById(R.id.twoimg);
        threeimg = (ImageView) mTopView.findViewById(R.id.threeimg);
        fourimg = (ImageView) mTopView.findViewById(R.id.fourimg);
    }

    /**
     * Every digit case follows one pattern: optional click sound, append the digit to et_password,
     * increment j, then fill circle j when j is 1 to 4. Clear empties the field, empties all four
     * circles and resets j. After any press the shared check below decides the outcome from the
     * text length.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_zero_password:
                if (isSoundOn) {
                    mp2.start();
                }
                et_password.append("0");
                // Example: pressing 7, 3, 0 leaves the text 730 and j at 3, so circles one to
                // three are filled.
                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_one_password:
                if (isSoundOn) {
                    mp2.start();
                }
                et_password.append("1");

                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_two_password:
                if (isSoundOn) {
                    mp2.start();
                }
                et_password.append("2");

                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_three_password:
                if (isSoundOn) {
                    mp2.start();
                }
                et_password.append("3");

                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_four_password:
                if (isSoundOn) {
                    mp2.start();
                }
                et_password.append("4");

                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_five_password:
                if (isSoundOn) {
                    mp2.start();
                }
                et_password.append("5");

                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_six_password:
                if (isSoundOn) {
                    mp2.start();
                }

                et_password.append("6");
                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_seven_password:
                if (isSoundOn) {
                    mp2.start();
                }
                et_password.append("7");

                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_eight_password:
                if (isSoundOn) {
                    mp2.start();
                }
                et_password.append("8");

                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            case R.id.btn_nine_password:
                if (isSoundOn) {
                    mp2.start();
                }
                et_password.append("9");

                j++;
                this.image = true;
                if (this.image && j == 1) {
                    oneimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 2) {
                    twoimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 3) {
                    threeimg.setImageResource(R.drawable.btn_circle_fill);
                }
                if (this.image && j == 4) {
                    fourimg.setImageResource(R.drawable.btn_circle_fill);
                }
                break;
            // Clear resets both the text and j, so the next digit fills circle one again.
            case R.id.btn_clear_password:
                et_password.setText("");
                if (isSoundOn) {
                    mp2.start();
                }

                oneimg.setImageResource(R.drawable.empty_circle);
                twoimg.setImageResource(R.drawable.empty_circle);
                threeimg.setImageResource(R.drawable.empty_circle);
                fourimg.setImageResource(R.drawable.empty_circle);
                j = 0;
                break;
        }

        // Example with confirmKey 1234. Typing 1, 2, 3, 4 gives value 1234, which has length 4 and
        // is equal, so it is saved. Typing 1, 2, 3, 5 has length 4 but is unequal, so j, the
        // circles and the field are reset for another try. Fewer than four characters falls
        // through both branches and the user keeps typing.
        value = String.valueOf(et_password.getText());
        if (value.length() == 4 && value.equals(confirmKey)) {

            // The confirmed code goes into the private MyPref file, the same file the gallery
            // writes posImg to. commit() stores it synchronously before the overlay is removed.
            SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("KeyPass", value);
            editor.commit();
            // Removing the view here before finish() means onDestroy finds no parent and skips a
            // second removal.
            mWindowManager.removeView(mTopView);
            finish();

        } else if (value.length() == 4 && !value.equals(confirmKey)) {
            // j is reset together with the text, which keeps the circle index in step with the
            // number of typed digits.
            j = 0;
            if (isVibrationOn) {
                Utils.virbrateButtonPressed(ConfirmPassword.this);
            }
            oneimg.setImageResource(R.drawable.empty_circle);
            twoimg.setImageResource(R.drawable.empty_circle);
            threeimg.setImageResource(R.drawable.empty_circle);
            fourimg.setImageResource(R.drawable.empty_circle);

            et_password.setText("");
        }

    }

    /**
     * Called once from onCreate and then every five seconds from t on the UI thread. Each call
     * redraws the signal icon, the battery icon and the carrier name from current values.
     */
    private void updateDateTimeBattery() {
        float level = Utils.getBatteryLevel(ConfirmPassword.this);
        imgSignal.setImageResource(R.drawable.signal_full);
        // The icon starts as signal_full, and only a known reading (neither 0 nor the unknown code
        // 99) picks a different one. Examples: 3 gives signal_two, 6 gives signal_three, 10 or 13
        // gives signal_four, and 20 gives signal_full.
        if (!(signal == 0 || signal == GsmSignalStrengthListener.UNKNOW_CODE)) {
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

        // Each branch checks a strictly greater threshold from the top down. Examples: 95 gives
        // batterylevel5, 75 gives batterylevel4, 55 gives batterylevel3, 40 gives batterylevel2,
        // 25 gives batterylevel1, and 20 or less gives batterylevel0.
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

        // The carrier name is read again on every refresh, so a network change shows up within one
        // tick.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        tvCarrierName.setText(carrierName);

    }

    /**
     * Writes each new GSM strength into the outer activity's signal field. Nothing is redrawn
     * here; updateDateTimeBattery picks the value up on its next tick, so the icon can lag by up
     * to five seconds.
     */
    public class GsmSignalStrengthListener extends PhoneStateListener {
        /**
         * This is the value getGsmSignalStrength reports when the strength is unknown, and
         * updateDateTimeBattery treats it the same as 0.
         */
        public static final int UNKNOW_CODE = 99;
        int MAX_SIGNAL_DBM_VALUE = 31;

        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            signal = signalStrength.getGsmSignalStrength();

        }
    }
}
