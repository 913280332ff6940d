/*
 * Checks when RateThisApp lets MainActivity show the rating prompt and what each of its three
 * answers does. The test clears the RateThisApp preferences, launches MainActivity four times and
 * back-dates the install by two days; the prompt is still refused then, and a fifth launch makes
 * it due. answer shows the prompt and taps one button. lastStarted drains the activities
 * MainActivity started, so each check sees only what the latest answer opened. After each answer
 * the prompt is refused until the rta_opt_out key is removed.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.telrevel.singles.Main.Helpers.RateThisApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The rating prompt: RateThisApp as MainActivity configures it, with MainActivity's answers. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {
    /**
     * The Robolectric application, used to sign in and to reach the RateThisApp preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Runs TestBackend.get() once before the class's tests.
        TestBackend.get();
    }

    /** Shows the prompt and taps one of its answers. */
    private static void answer(MainActivity main, int id) {
        // Fails the test if the prompt is not due.
        assertTrue(RateThisApp.showRateDialogIfNeeded(main));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastStarted(MainActivity main) {
        String last = null;
        // Pops every recorded start and keeps the last class name; null if none was started.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            last = i.getComponent().getClassName();
        }
        return last;
    }

    @Test
    public void promptComesAfterItsLaunchesAndDaysAndEachAnswerEndsIt() {
        TestBackend.signIn(app, "rate.me@test.example", "secret1");
        SharedPreferences rate = app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        // Clearing the file resets the launch count, install date and opt-out, and commit writes
        // it before MainActivity reads it.
        rate.edit().clear().commit();
        MainActivity main = null;
        // Each built MainActivity counts as one launch.
        for (int launch = 1; launch <= 4; launch++) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rate.edit().putLong("rta_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).commit();
        // Four launches with two days since install are not yet enough for the prompt.
        assertFalse(RateThisApp.showRateDialogIfNeeded(main));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Play's review request fails quietly here (no Play Store), so MainActivity itself never prompts;
        // the prompt is shown as if Play had answered with a review form.
        assertFalse(main.successRate);
        // A ReviewInfo wrapping an empty PendingIntent gives the positive and neutral answers a
        // review flow to start.
        main.reviewInfo = ReviewInfo.b(PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));

        answer(main, R.id.tvNegative);
        assertEquals("Thank you for your feedback. We appreciate it and will use it to make improvements.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        // The negative answer opts out, so the prompt is refused afterwards.
        assertFalse(RateThisApp.showRateDialogIfNeeded(main));

        // Discards the starts recorded so far, so the next call sees only what tvPositive opens.
        lastStarted(main);
        rate.edit().remove("rta_opt_out").commit();
        answer(main, R.id.tvPositive);
        // The positive answer starts Play's review dialog activity.
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), lastStarted(main));
        assertFalse(RateThisApp.showRateDialogIfNeeded(main));

        rate.edit().remove("rta_opt_out").commit();
        answer(main, R.id.neutral);
        // The neutral answer also starts the review dialog, then opts out like the others.
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), lastStarted(main));
        assertFalse(RateThisApp.showRateDialogIfNeeded(main));
    }
}
