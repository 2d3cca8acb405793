/*
 * Robolectric tests of SettingActivity as opened from the launcher. They cover its eleven entries
 * and the exit dialog on back. They check which screen each entry starts, depending on the saved
 * passcode and the switches, and the share, rate and more-apps intents. They also check that each
 * switch is stored in the default shared preferences under its resource key. Entries are clicked
 * through the list adapter by preference key, and started intents are read off Robolectric's
 * queue.
 */
package com.example.mamoon.photokeypadlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class SettingsTest extends Phone {

    static SettingActivity launch() {
        // The package's launcher intent must name SettingActivity, and the screen is built from
        // that intent.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SettingActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, launch).setup().get();
    }

    /** Clicks the settings entry with this key, as a finger on the list does. */
    static void click(SettingActivity settings, int key) {
        // Searches the adapter for the Preference whose key equals the resource string and clicks
        // that position with no view. A key with no entry fails with AssertionError.
        ListView list = settings.getListView();
        ListAdapter shown = list.getAdapter();
        for (int i = 0; i < shown.getCount(); i++) {
            if (settings.getString(key).equals(((android.preference.Preference) shown.getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + settings.getString(key));
    }

    @Test
    public void launcherShowsSettingsStartsServiceAndAsksForFirstPasscode() {
        SettingActivity settings = launch();
        assertEquals(11, settings.getListView().getAdapter().getCount());
        // With no KeyPass saved, the first launch starts MyService and asks for a passcode through
        // NewPassword.
        assertEquals(MyService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(NewPassword.class.getName(), started());

        // A second launch follows, this time with a saved passcode.
        myPref().edit().putString("KeyPass", "1111").commit();
        launch();
        shadowOf(app()).clearNextStartedActivities();
        assertNull(nextStarted());
    }

    @Test
    public void backKeyAsksBeforeExit() {
        SettingActivity settings = launch();
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit now?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued dismissal, so isShowing reflects the button press.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void passwordEntryOpensOldPasswordOnlyWhenOneIsSaved() {
        SettingActivity settings = launch();
        // Drops the NewPassword start from the launch, so only the click's start is read.
        shadowOf(app()).clearNextStartedActivities();
        click(settings, R.string.key_password);
        assertEquals(NewPassword.class.getName(), started());
        myPref().edit().putString("KeyPass", "1111").commit();
        // Once KeyPass is saved, the same entry asks for the old passcode first.
        click(settings, R.string.key_password);
        assertEquals(OldPassword.class.getName(), started());
    }

    @Test
    public void previewOpensTheLockThatIsOn() {
        SettingActivity settings = launch();
        shadowOf(app()).clearNextStartedActivities();
        // With both switches off, preview shows SlideScreen. With only the keypad lock on it shows
        // LockerMain, and with both on it shows SlideScreen again.
        click(settings, R.string.key_preview);
        assertEquals(SlideScreen.class.getName(), started());
        setting(R.string.key_active_pass, true);
        click(settings, R.string.key_preview);
        assertEquals(LockerMain.class.getName(), started());
        setting(R.string.key_activeSwipe, true);
        click(settings, R.string.key_preview);
        assertEquals(SlideScreen.class.getName(), started());
    }

    @Test
    public void galleryAndThemeEntriesOpenTheirScreens() {
        SettingActivity settings = launch();
        shadowOf(app()).clearNextStartedActivities();
        click(settings, R.string.key_AppGallery);
        assertEquals(AppGallery.class.getName(), started());
        // key_safetheme opens SetImages, the per-key photo screen.
        click(settings, R.string.key_safetheme);
        assertEquals(SetImages.class.getName(), started());
    }

    @Test
    public void shareRateAndMoreAppsHandTheStoreLinksToThePhone() {
        SettingActivity settings = launch();
        shadowOf(app()).clearNextStartedActivities();
        click(settings, R.string.key_Share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends in the package's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.example.mamoon.photokeypadlock"));
        click(settings, R.string.key_Rate);
        // Rate opens a market details Uri for this package.
        assertEquals(Uri.parse("market://details?id=com.example.mamoon.photokeypadlock"), nextStarted().getData());
        click(settings, R.string.key_MoreApps);
        Intent more = nextStarted();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps views a market search by publisher.
        assertTrue(more.getData().toString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void switchesAreSavedUnderTheKeysTheCodeReads() {
        SettingActivity settings = launch();
        int[] switches = {R.string.key_activeSwipe, R.string.key_active_pass, R.string.key_Sound, R.string.key_Vibration};
        for (int key : switches) {
            click(settings, key);
            // Each click toggles the switch, so the first stores true and the second false. The
            // defaults passed are the opposite of the expected value, so a missing key fails.
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean(app().getString(key), false));
            click(settings, key);
            assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean(app().getString(key), true));
        }
    }
}
