/*
 * Robolectric tests of resetting a password with a mailed code and of changing it as a signed-in
 * user; each test fills the screen's fields, taps its button and then checks the result against
 * the shared test backend. signIn posts straight to the backend's signin call and returns its
 * status, "1" when accepted and "0" when refused, so a test can tell which password the backend
 * now holds.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telrevel.singles.Main.Activities.PasswordEdit;
import com.telrevel.singles.Main.Activities.PasswordReset;
import com.telrevel.singles.Main.Activities.RegisterLogin.EmailSignin;
import com.telrevel.singles.Main.Helpers.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void resetWithTheMailedCodeSetsTheNewPassword() throws JSONException {
        String id = TestBackend.createUser("reset@example.test", "oldpass1");
        PasswordReset screen = Robolectric.buildActivity(PasswordReset.class).setup().get();
        ((EditText) screen.findViewById(R.id.emailEt)).setText("reset@example.test");
        screen.findViewById(R.id.loginBtn).performClick();
        // The first tap sends the code, and the code entry section only becomes visible once the
        // backend has answered.
        TestBackend.waitFor(() -> screen.findViewById(R.id.otpreset).getVisibility() == View.VISIBLE);

        ((EditText) screen.findViewById(R.id.otpET)).setText(TestBackend.user(id).otp);
        ((EditText) screen.findViewById(R.id.passET)).setText("newpass1");
        // The second tap on the same button submits the code, read from the backend's user record,
        // together with the new password.
        screen.findViewById(R.id.loginBtn).performClick();
        // A one-element array lets the lambda keep the started intent, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(EmailSignin.class.getName(), next[0].getComponent().getClassName());
        // The new password now signs in and the old one is refused.
        assertEquals("1", signIn("reset@example.test", "newpass1"));
        assertEquals("0", signIn("reset@example.test", "oldpass1"));
    }

    @Test
    public void signedInUserChangesPassword() throws JSONException {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "change@example.test", "oldpass1");
        PasswordEdit screen = change("oldpass1", "newpass1");

        // The button becomes disabled once the change has gone through, and the test uses that as
        // its completion signal.
        TestBackend.waitFor(() -> !screen.findViewById(R.id.loginBtn).isEnabled());

        // The app also keeps the password in its shared preferences, and that copy is updated too.
        assertEquals("newpass1", new SharedPreference(screen).getMyString("password"));
        assertEquals("1", signIn("change@example.test", "newpass1"));
    }

    @Test
    public void shortNewPasswordIsRefused() throws JSONException {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "change.short@example.test", "oldpass1");
        PasswordEdit screen = change("oldpass1", "abc");

        // A three-letter password fails the six-character minimum in the form with this error, and
        // the backend keeps the old password.
        assertEquals("Atleast 6 characters", ((EditText) screen.findViewById(R.id.newpassEt1)).getError().toString());
        assertEquals("1", signIn("change.short@example.test", "oldpass1"));
    }

    /**
     * Fills in the current password, enters the new one in both the new and the repeat fields, and
     * taps submit; it returns right away without waiting for a result.
     */
    private static PasswordEdit change(String current, String fresh) {
        PasswordEdit screen = Robolectric.buildActivity(PasswordEdit.class).setup().get();
        ((EditText) screen.findViewById(R.id.currentpwEt)).setText(current);
        ((EditText) screen.findViewById(R.id.newpassEt1)).setText(fresh);
        ((EditText) screen.findViewById(R.id.newpassrptEt)).setText(fresh);
        screen.findViewById(R.id.loginBtn).performClick();
        return screen;
    }

    private static String signIn(String email, String password) throws JSONException {
        return TestBackend.call("signin", new JSONObject().put("email", email).put("password", password)).getString("status");
    }
}
