/*
 * Robolectric tests that run the account screens against TestBackend. Each test signs a user in
 * through it, drives a real activity by clicking its views and the confirmation dialog, then
 * checks the next started intent and the backend's records. Outcomes that depend on a network
 * reply are awaited with TestBackend.waitFor.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.telrevel.singles.Main.Activities.ChatAdmin;
import com.telrevel.singles.Main.Activities.CrashActivity;
import com.telrevel.singles.Main.Activities.DeleteAccount;
import com.telrevel.singles.Main.Activities.SplashActivity;
import com.telrevel.singles.Main.Activities.SuspendedActivity;
import com.telrevel.singles.Main.Activities.webview;
import com.telrevel.singles.Main.Helpers.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountLifeTest {
    @BeforeClass
    public static void backend() {
        // Obtains the shared backend once, before the first test of the class.
        TestBackend.get();
    }

    @After
    public void cancelPending() {
        TestBackend.cancelPending();
    }

    @Test
    public void pauseHidesAndSignsOutDeleteRemovesTheAccount() throws JSONException {
        Application app = RuntimeEnvironment.getApplication();
        // The returned id is kept so the backend record can be checked once the pause has reached
        // it.
        String paused = TestBackend.signIn(app, "life.pause@example.test", "secret1");
        Intent next = confirm(Robolectric.buildActivity(DeleteAccount.class).setup().get(), R.id.pauseAct);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The local sign-in flag is already false when the splash intent is seen, while the server
        // change is awaited on the next line.
        assertFalse(new SharedPreference(app).getBoolean("isLogin"));
        // The backend's hide_me value is compared as the string "true" and polled, because the
        // update may land after the screen has moved on.
        TestBackend.waitFor(() -> TestBackend.user(paused).get("hide_me").equals("true"));

        TestBackend.signIn(app, "life.delete@example.test", "secret1");
        next = confirm(Robolectric.buildActivity(DeleteAccount.class).setup().get(), R.id.deleteAct);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Signs in directly on the backend and expects status "0" for the deleted account, so the
        // check does not depend on the app's sign-in screen.
        assertEquals("0", signIn("life.delete@example.test", "secret1"));
    }

    @Test
    public void suspendedScreenShowsTheReasonAndOffersTermsSupportAndDeletion() throws JSONException {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "life.banned@example.test", "secret1");
        // Marked banned on the backend before the splash screen starts, so splash sends the user
        // on to SuspendedActivity.
        TestBackend.user(id).banned = true;
        // Built from the very intent splash started, so SuspendedActivity gets the extras splash
        // put on it.
        SuspendedActivity screen = Robolectric.buildActivity(SuspendedActivity.class,
                nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup().get();
        assertEquals(app.getString(R.string.account_banned), ((TextView) screen.findViewById(R.id.susDesc)).getText().toString());

        // The first clickable span of the appeal text is clicked directly, since performClick on
        // the TextView would not reach a span.
        TextView appeal = screen.findViewById(R.id.appealDisc);
        ((Spanned) appeal.getText()).getSpans(0, appeal.length(), ClickableSpan.class)[0].onClick(appeal);
        Intent terms = shadowOf(screen).getNextStartedActivity();
        assertEquals(webview.class.getName(), terms.getComponent().getClassName());
        assertEquals(app.getString(R.string.terms_of_service), terms.getStringExtra("type"));
        screen.findViewById(R.id.btnDltAcct).performClick();
        Intent support = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatAdmin.class.getName(), support.getComponent().getClassName());
        assertTrue(support.getBooleanExtra("fromSus", false));

        // The log-out button is confirmed like the others, and the sign-in check that follows
        // shows that it also removes the account.
        assertEquals(SplashActivity.class.getName(), confirm(screen, R.id.btnLogOut).getComponent().getClassName());
        assertEquals("0", signIn("life.banned@example.test", "secret1"));
    }

    @Test
    public void crashIsReportedAndTheAppRestarts() {
        // CrashExceptionHandler always ends the process with System.exit after starting CrashActivity, so the screen
        // is started here with the extra the handler builds: the stack trace under "cause_of_error" in "ErrorMessage".
        StringWriter trace = new StringWriter();
        // The printed trace is the exact text the crash report must carry; it is matched by
        // equality below.
        new IllegalStateException("crash under test").printStackTrace(new PrintWriter(trace));
        HashMap<String, String> errorMap = new HashMap<>();
        errorMap.put("cause_of_error", trace.toString());
        Intent crash = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class).putExtra("ErrorMessage", errorMap);
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();

        // A one-element array lets the lambda store the report it finds, since a lambda may only
        // capture effectively final locals.
        Map<String, Object>[] report = new Map[1];
        // Waits until the backend's crash store holds an entry whose exception field equals the
        // trace.
        TestBackend.waitFor(() -> (report[0] = TestBackend.get().store().crashes().stream()
                .filter(c -> trace.toString().equals(c.get("exception"))).findFirst().orElse(null)) != null);
        assertEquals("Singles", report[0].get("appname"));
        screen.findViewById(R.id.btnRestartApp).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the view that opens the confirmation dialog, confirms it, and returns the activity started next. */
    private static Intent confirm(Activity screen, int button) {
        screen.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_logout_confirm).performClick();
        return nextStarted(screen);
    }

    private static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call to this helper
        // consumes one started activity.
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String signIn(String email, String password) throws JSONException {
        // Calls the backend's signin action directly, bypassing every screen, and returns its
        // status field.
        return TestBackend.call("signin", new JSONObject().put("email", email).put("password", password)).getString("status");
    }
}
