/*
 * Robolectric tests of the two lock screens, SlideScreen and LockerMain, and of the indicators on
 * the passcode screens. Each test sets MyPref values or settings switches, builds a screen, finds
 * its overlay window through Phone, and drives it with key clicks or swipe gestures. Every
 * MediaPlayer the app creates is collected in sounds, so a test can check the unlock sound. Some
 * tests sleep in real time so that a screen's refresh thread runs, then check that closing the
 * screens stops those threads and signal listeners.
 */
package com.example.mamoon.photokeypadlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LockScreenTest extends Phone {

    /**
     * Filled in creation order by the create listener, so sounds.get(0) is the first player the
     * app made.
     */
    final List<MediaPlayer> sounds = new ArrayList<>();

    @Before
    public void fullBatteryAndSoundsPlayed() {
        battery(95);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
    }

    /**
     * Sends three events along a horizontal line at y 400 over 100 ms: down at fromX, a move to
     * the midpoint, up at toX. Going from 100 to 600 is a 500-pixel swipe to the right.
     */
    static void swipe(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void keypadShowsSavedPhotosAndSavedPasscodeUnlocks() {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 300 by 300 photo stored as a Base64 PNG under sevenImg gives key seven its image, and
        // 7007 becomes the passcode.
        myPref().edit().putString("sevenImg", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))
                .putString("KeyPass", "7007").commit();
        LockerMain locker = Robolectric.buildActivity(LockerMain.class).setup().get();
        View keypad = overlay();
        assertEquals(R.drawable.btn1_normal, shown(keypad, R.id.btn_one_password));
        assertEquals(R.drawable.btn0_normal, shown(keypad, R.id.btn_zero_password));
        assertNotEquals(R.drawable.btn7_normal, shown(keypad, R.id.btn_seven_password));
        type(keypad, "7007");
        assertTrue(locker.isFinishing());
        assertNull(overlay());
    }

    @Test
    public void keypadWithoutSavedPasscodeTakes1234AndRefusesOthers() {
        setting(R.string.key_Vibration, true);
        LockerMain locker = Robolectric.buildActivity(LockerMain.class).setup().get();
        View keypad = overlay();
        type(keypad, "4321");
        assertFalse(locker.isFinishing());
        // After the refused 4321 the fourth indicator is empty again, so the entry was cleared.
        assertEquals(R.drawable.empty_circle, shown(keypad, R.id.fourimg));
        assertTrue(buzzed());
        type(keypad, "1234");
        assertTrue(locker.isFinishing());
        assertNull(overlay());
    }

    @Test
    public void slideScreenShowsTimeBatteryAndWallpaperAndASwipeUnlocksIntoTheKeypad() {
        myPref().edit().putInt("posImg", 4).commit();
        setting(R.string.key_Sound, true);
        setting(R.string.key_active_pass, true);
        SlideScreen slide = Robolectric.buildActivity(SlideScreen.class).setup().get();
        View screen = overlay();
        assertTrue(((TextView) screen.findViewById(R.id.Clock)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) screen.findViewById(R.id.AMPM)).getText().length() > 0);
        assertTrue(((TextView) screen.findViewById(R.id.date)).getText().toString().contains(", "));
        // 95 percent shows batterylevel5, and posImg 4 selects wal5 as the background.
        assertEquals(R.drawable.batterylevel5, shown(screen, R.id.imagebattery));
        assertEquals(R.drawable.wal5, shadowOf(screen.findViewById(R.id.background).getBackground()).getCreatedFromResId());

        swipe(screen.findViewById(R.id.swipeView), 100, 600);
        assertTrue(slide.isFinishing());
        assertNull(overlay());
        assertEquals(LockerMain.class.getName(), started());
        // Sound is switched on, so the first player the app made must be playing.
        assertTrue(sounds.get(0).isPlaying());
    }

    @Test
    public void swipeLeftUnlocksSilentlyWhenKeypadLockAndSoundAreOff() {
        SlideScreen slide = Robolectric.buildActivity(SlideScreen.class).setup().get();
        View swipeView = overlay().findViewById(R.id.swipeView);
        // A 20-pixel move to the left is too short to count, so the screen stays open.
        swipe(swipeView, 300, 280);
        assertFalse(slide.isFinishing());
        swipe(swipeView, 600, 100);
        assertTrue(slide.isFinishing());
        // With the keypad lock off, this swipe opens nothing after the slide screen.
        assertNull(nextStarted());
        assertFalse(sounds.get(0).isPlaying());
    }

    @Test
    public void passcodeScreensShowBatterySignalAndCarrier() throws InterruptedException {
        battery(30);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier One");
        Robolectric.buildActivity(NewPassword.class).setup();
        View screen = overlay();
        assertEquals(R.drawable.signal_full, shown(screen, R.id.textViewSignal));
        // Before any signal is set the icon reads signal_full. Once -101 is set, the next refresh
        // must show signal_three, beside batterylevel1 for 30 percent.
        signal(-101);
        Thread.sleep(5500); // the screen refreshes its indicators every five seconds
        // Runs what is queued on the main looper before the icons are read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.batterylevel1, shown(screen, R.id.imagebattery));
        assertEquals(R.drawable.signal_three, shown(screen, R.id.textViewSignal));
        assertEquals("Carrier One", ((TextView) screen.findViewById(R.id.tvsignal)).getText().toString());
    }

    @Test
    public void closedLockScreensStopRefreshingAndLeaveNoOverlayOrSignalListener() throws InterruptedException {
        ActivityController<SlideScreen> slide = Robolectric.buildActivity(SlideScreen.class).setup();
        LockerMain locker = Robolectric.buildActivity(LockerMain.class).setup().get();
        Thread.sleep(5500); // each refresh listens for the signal strength again
        ShadowLooper.idleMainLooper();
        type(overlay(), "1234");
        slide.destroy(); // closed by the phone, without a swipe
        assertNull(overlay());
        // A signal change after both screens have closed must leave each screen's signal field at
        // 0, showing that their listeners are gone.
        signal(-101);
        assertEquals(0, locker.signal);
        assertEquals(0, slide.get().signal);
        assertTrue(stopped(locker.t));
        assertTrue(stopped(slide.get().updateThread));
    }
}
