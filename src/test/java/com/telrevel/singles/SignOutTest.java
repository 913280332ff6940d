/*
 * Signs a user in, opens Settings and confirms the logout dialog. It then checks that every stored
 * trace of the account is cleared: the login flag, fb_id, App id and the account email. The splash
 * intent that logout starts is fed into a new SplashActivity, so the start path after logout is
 * the one exercised, and it must lead to the welcome screen.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrevel.singles.Main.Activities.RegisterLogin.WelcomeLogin;
import com.telrevel.singles.Main.Activities.Settings;
import com.telrevel.singles.Main.Activities.SplashActivity;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void signOutClearsTheAccountAndReturnsToWelcome() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "signout@example.test", "secret1");
        // The username is blanked first, so the wait below can only pass once Settings has loaded
        // the profile itself.
        App.getInstance().setUsername("");
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        TestBackend.waitFor(() -> !App.getInstance().getUsername().isEmpty());

        screen.findViewById(R.id.logout).performClick();
        // Logout only asks; the confirm button in the latest dialog is what clears the account.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_logout_confirm).performClick();

        SharedPreference preference = new SharedPreference(screen);
        assertEquals(false, preference.getBoolean("isLogin"));
        assertEquals("", preference.getMyString("fb_id"));
        assertEquals("", App.getInstance().getId());
        assertEquals("", Library.MyAccEmail(screen));
        Intent splash = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Building SplashActivity from the started intent replays the next step on the phone; with
        // login cleared it has to route to WelcomeLogin.
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class, splash).setup();
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(start.get()).getNextStartedActivity()) != null);
        assertEquals(WelcomeLogin.class.getName(), next[0].getComponent().getClassName());
    }
}
