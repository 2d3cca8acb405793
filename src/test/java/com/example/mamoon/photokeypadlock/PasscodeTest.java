/*
 * Robolectric tests of the passcode screens. NewPassword takes four digits and starts
 * ConfirmPassword with them, which saves them under KeyPass in MyPref only when the same digits
 * are typed again. OldPassword checks the saved passcode before opening NewPassword. Keys are
 * clicked through Phone.type, on the overlay or, for OldPassword, on the activity's own content
 * view.
 */
package com.example.mamoon.photokeypadlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PasscodeTest extends Phone {

    /**
     * Returns the digits typed so far, read from the keypad's password field.
     */
    static String entry(View keypad) {
        return ((EditText) keypad.findViewById(R.id.password)).getText().toString();
    }

    /** NewPassword takes four digits and hands them to a started ConfirmPassword. */
    static ConfirmPassword confirmAfterNew(String digits) {
        NewPassword newPassword = Robolectric.buildActivity(NewPassword.class).setup().get();
        View keypad = overlay();
        // Three digits fill the third indicator without finishing, and the fourth ends the screen
        // and removes its overlay. digits must hold four characters for this split.
        type(keypad, digits.substring(0, 3));
        assertEquals(R.drawable.btn_circle_fill, shown(keypad, R.id.threeimg));
        type(keypad, digits.substring(3));
        assertTrue(newPassword.isFinishing());
        assertNull(keypad.getParent());
        Intent confirm = nextStarted();
        assertEquals(ConfirmPassword.class.getName(), confirm.getComponent().getClassName());
        assertEquals(digits, confirm.getStringExtra("confrimValue"));
        // The started intent is played into a new ConfirmPassword, carrying the first entry in
        // confrimValue.
        return Robolectric.buildActivity(ConfirmPassword.class, confirm).setup().get();
    }

    @Test
    public void newPasscodeIsSavedOnceConfirmed() {
        ConfirmPassword confirm = confirmAfterNew("2580");
        type(overlay(), "2580");
        assertEquals("2580", myPref().getString("KeyPass", null));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void mismatchedConfirmationClearsBuzzesAndSavesNothing() {
        setting(R.string.key_Vibration, true);
        ConfirmPassword confirm = confirmAfterNew("1234");
        View keypad = overlay();
        // 1235 differs from 1234 only in its last digit, yet the whole entry is still cleared.
        type(keypad, "1235");
        assertEquals("", entry(keypad));
        assertEquals(R.drawable.empty_circle, shown(keypad, R.id.fourimg));
        assertTrue(buzzed());
        assertNull(myPref().getString("KeyPass", null));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void clearKeyEmptiesTheEntry() {
        Robolectric.buildActivity(NewPassword.class).setup();
        View keypad = overlay();
        type(keypad, "12");
        keypad.findViewById(R.id.btn_clear_password).performClick();
        assertEquals("", entry(keypad));
        assertEquals(R.drawable.empty_circle, shown(keypad, R.id.oneimg));
        // Clear reset the count: had 12 stayed, these three digits would make five, going past
        // four and starting ConfirmPassword.
        type(keypad, "123");
        assertNull(nextStarted());
    }

    @Test
    public void passcodeScreensClosedBeforeACodeLeaveNoOverlayOrRefresh() throws InterruptedException {
        ActivityController<NewPassword> newPassword = Robolectric.buildActivity(NewPassword.class).setup();
        type(overlay(), "12");
        ActivityController<ConfirmPassword> confirm = Robolectric.buildActivity(ConfirmPassword.class,
                new Intent().putExtra("confrimValue", "1234")).setup();
        ActivityController<OldPassword> old = Robolectric.buildActivity(OldPassword.class).setup();
        // Each screen is destroyed before a full code is typed, NewPassword with two digits
        // already in.
        newPassword.destroy();
        confirm.destroy();
        old.destroy();
        assertNull(overlay());
        // stopped joins each screen's t for up to two seconds.
        assertTrue(stopped(newPassword.get().t));
        assertTrue(stopped(confirm.get().t));
        assertTrue(stopped(old.get().t));
    }

    @Test
    public void rightOldPasscodeOpensNewPassword() {
        myPref().edit().putString("KeyPass", "4321").commit();
        OldPassword old = Robolectric.buildActivity(OldPassword.class).setup().get();
        // OldPassword's keys sit in the activity's content view, not in an overlay.
        type(old.findViewById(android.R.id.content), "4321");
        assertEquals(NewPassword.class.getName(), started());
        assertTrue(old.isFinishing());
    }

    @Test
    public void wrongOldPasscodeClearsAndBuzzesOnlyWhenVibrationIsOn() {
        myPref().edit().putString("KeyPass", "4321").commit();
        OldPassword old = Robolectric.buildActivity(OldPassword.class).setup().get();
        View keypad = old.findViewById(android.R.id.content);
        type(keypad, "1234");
        assertEquals("", entry(keypad));
        // Vibration was never switched on, so a wrong code clears the entry without a buzz.
        assertFalse(buzzed());
        assertNull(nextStarted());

        setting(R.string.key_Vibration, true);
        // A second OldPassword is built after the switch is turned on, while the first one stays
        // open.
        keypad = Robolectric.buildActivity(OldPassword.class).setup().get().findViewById(android.R.id.content);
        type(keypad, "1234");
        assertTrue(buzzed());
        assertFalse(old.isFinishing());
    }
}
