package com.telrevel.singles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telrevel.singles.Main.Activities.UpdateApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version check of json.json and the update screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @BeforeClass
    public static void backend() {
        // Starting the backend first sets the singles.* system properties to its address before
        // any app class reads them.
        TestBackend.get();
    }

    @Test
    public void newerForcedVersionOpensTheUpdateScreenWhosePlayUpdateFailsQuietly() {
        // signIn returns only once App holds the user's id and settings pages, so MainActivity
        // starts as a signed-in user.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "update.me@test.example", "secret1");
        TestBackend.get().store().setLatestVersion(34, true);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent[] update = new Intent[1];
            TestBackend.waitFor(() -> {
                // The version check answers later, on the main looper, so each pass takes every
                // intent started so far and keeps only the one for UpdateApp.
                for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
                    if (i.getComponent().getClassName().equals(UpdateApp.class.getName())) update[0] = i;
                }
                return update[0] != null;
            });
            UpdateApp screen = Robolectric.buildActivity(UpdateApp.class, update[0]).setup().get();
            screen.findViewById(R.id.btnAppDate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After the click and an idle looper, the screen must still be open and must have
            // started nothing.
            assertFalse(screen.isFinishing());
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            // Restoring the version in finally keeps a failed assertion from leaving it raised for
            // later tests, which share the one backend per sandbox.
            TestBackend.get().store().setLatestVersion(33, false);
        }
    }
}
