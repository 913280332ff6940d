/*
 * Drives the email sign-in screen under Robolectric against the test backend and checks where each
 * outcome leads. Each test seeds a backend account and fills the email and password through
 * signIn, which clicks Continue. It then waits for the asynchronous result: either the next
 * started activity, read through nextStarted, or a visible error. Success is checked where the
 * rest of the app reads it: the SharedPreference login flag and fb_id, the App singleton's id and
 * username, and the backend user record.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.telrevel.singles.Main.Activities.RegisterLogin.EmailSignin;
import com.telrevel.singles.Main.Activities.SuspendedActivity;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @BeforeClass
    public static void backend() {
        // Obtains the test backend once for the class, before any screen is built.
        TestBackend.get();
    }

    @Test
    public void rightPasswordSignsInAndOpensMain() {
        String id = TestBackend.createUser("signin.right@example.test", "secret1", "username", "Wanjiru");
        EmailSignin screen = signIn("signin.right@example.test", "secret1");

        Intent next = nextStarted(screen);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreference preference = new SharedPreference(screen);
        assertTrue(preference.getBoolean("isLogin"));
        assertEquals("signin.right@example.test", preference.getMyString("fb_id"));
        assertEquals(id, App.getInstance().getId());
        assertEquals("Wanjiru", App.getInstance().getUsername());
        // The account's delete_date is expected to read "false" after sign-in. The check is polled
        // rather than asserted once, so a backend write made after the next screen has started
        // still counts.
        TestBackend.waitFor(() -> TestBackend.user(id).get("delete_date").equals("false"));
    }

    @Test
    public void wrongPasswordShowsItsMessage() {
        TestBackend.createUser("signin.wrong@example.test", "secret1");
        EmailSignin screen = signIn("signin.wrong@example.test", "secret2");

        // The failure is reported asynchronously, so the test waits for errorLL to become visible
        // before reading errorTxt.
        TestBackend.waitFor(() -> screen.findViewById(R.id.errorLL).getVisibility() == View.VISIBLE);

        assertEquals(screen.getString(R.string.wrong_email_pass), ((TextView) screen.findViewById(R.id.errorTxt)).getText().toString());
        assertFalse(new SharedPreference(screen).getBoolean("isLogin"));
    }

    @Test
    public void suspendedAccountOpensSuspendedScreen() {
        String id = TestBackend.createUser("signin.suspended@example.test", "secret1");
        // Flagging the stored user after creation leaves the password correct, so only the
        // suspension decides the route.
        TestBackend.user(id).suspended = true;
        EmailSignin screen = signIn("signin.suspended@example.test", "secret1");

        Intent next = nextStarted(screen);

        assertEquals(SuspendedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("suspended"));
        assertFalse(new SharedPreference(screen).getBoolean("isLogin"));
    }

    @Test
    public void emptyFieldsAreRefused() {
        EmailSignin screen = signIn("", "");
        // With both fields empty, the email error is the one shown. The second click fills the
        // email, so only the password rule is left to refuse it.
        assertEquals("Invalid Email", ((EditText) screen.findViewById(R.id.emailEt)).getError().toString());

        ((EditText) screen.findViewById(R.id.emailEt)).setText("signin.empty@example.test");
        screen.findViewById(R.id.btnContinue).performClick();
        assertEquals("Enter Password", ((EditText) screen.findViewById(R.id.passwordEt)).getError().toString());
        // Neither refused click started an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static EmailSignin signIn(String email, String password) {
        EmailSignin screen = Robolectric.buildActivity(EmailSignin.class).setup().get();
        ((EditText) screen.findViewById(R.id.emailEt)).setText(email);
        ((EditText) screen.findViewById(R.id.passwordEt)).setText(password);
        screen.findViewById(R.id.btnContinue).performClick();
        return screen;
    }

    /**
     * The lambda cannot assign a local variable, so a one-element array carries the intent out.
     * getNextStartedActivity consumes the intent it returns, so the intent is kept from the first
     * non-null read instead of being fetched again.
     */
    private static Intent nextStarted(EmailSignin screen) {
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }
}
