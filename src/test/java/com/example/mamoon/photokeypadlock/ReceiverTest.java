/*
 * Robolectric tests of the screen and boot broadcasts. With MyService created, a screen-off then
 * screen-on opens each lock whose switch is on and keeps disabled the keyguard lock held in
 * StaticData. A lock that has been switched off re-enables that keyguard lock, and boot starts
 * MyService and the lock that is on.
 */
package com.example.mamoon.photokeypadlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

public class ReceiverTest extends Phone {

    static void screenOffThenOn() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Delivers both broadcasts queued on the main looper before the test looks at started
        // activities.
        ShadowLooper.idleMainLooper();
    }

    static KeyguardManager.KeyguardLock keyguardLock() throws Exception {
        // The field is private and static, so reflection reads it with a null target.
        Field lock = StaticData.class.getDeclaredField("keyguardLock");
        lock.setAccessible(true);
        return (KeyguardManager.KeyguardLock) lock.get(null);
    }

    @Test
    public void screenOnOpensEachLockThatIsOnWithTheKeyguardDisabled() throws Exception {
        setting(R.string.key_activeSwipe, true);
        setting(R.string.key_active_pass, true);
        Robolectric.buildService(MyService.class).create();
        screenOffThenOn();
        // Compared as sets because the test does not fix which lock starts first; each started
        // call takes one intent.
        assertEquals(new HashSet<>(Arrays.asList(LockerMain.class.getName(), SlideScreen.class.getName())),
                new HashSet<>(Arrays.asList(started(), started())));
        KeyguardManager.KeyguardLock disabled = keyguardLock();
        assertFalse(shadowOf(disabled).isEnabled());
        screenOffThenOn();
        // A second cycle must keep the same lock object rather than make a new one.
        assertSame(disabled, keyguardLock()); // the one that a lock switched off re-enables
    }

    @Test
    public void lockSwitchedOffReenablesTheKeyguardAndOpensNothing() throws Exception {
        setting(R.string.key_activeSwipe, true);
        Robolectric.buildService(MyService.class).create();
        screenOffThenOn();
        assertEquals(SlideScreen.class.getName(), started());
        KeyguardManager.KeyguardLock disabled = keyguardLock();
        assertFalse(shadowOf(disabled).isEnabled());

        setting(R.string.key_activeSwipe, false);
        screenOffThenOn();
        assertTrue(shadowOf(disabled).isEnabled());
        // With the only switch off, no lock opens.
        assertNull(started());
    }

    @Test
    public void bootStartsTheServiceAndTheLockThatIsOn() {
        setting(R.string.key_active_pass, true);
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(MyService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(LockerMain.class.getName(), started());
        // Exactly one activity was started on boot.
        assertNull(started());
    }
}
