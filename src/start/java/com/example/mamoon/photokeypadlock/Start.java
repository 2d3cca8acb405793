// The app's start. Robolectric is the phone here: like the phone's launcher, this finds the MAIN/LAUNCHER activity
// through the package manager, creates it, starts the service it asks for, and prints what the screen shows and the
// activity that it opens next.
package com.example.mamoon.photokeypadlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Robolectric runner gives the test a simulated Android runtime, so the activity and the
 * service run on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Runs the single test through JUnit so the class starts as a plain program. Failure traces go
     * to stderr, and the exit code is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application phone = RuntimeEnvironment.getApplication();
        Intent launch = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
        // The class is loaded by reflection from the resolved component, so the launcher is never
        // named here. The cast is unchecked, which is why the method suppresses that warning.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully
        // shown before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getTitle());

        // Pops the oldest service intent that the shadow application recorded. The launcher must
        // start a service during setup, or the null here fails the test on the next line.
        Intent service = shadowOf(phone).getNextStartedService();
        // create() runs only the service's onCreate, not onStartCommand.
        Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service).create();
        System.out.println("Service running: " + service.getComponent().getShortClassName());

        // The launcher must be a PreferenceActivity. Its list adapter holds the preference rows,
        // and each row is printed with its toString.
        ListAdapter shown = ((PreferenceActivity) activity).getListView().getAdapter();
        for (int i = 0; i < shown.getCount(); i++) {
            System.out.println("  " + shown.getItem(i));
        }
        // Gives the first activity intent that the launcher started during setup, or null if it
        // started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Opens next: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
    }
}
