/*
 * Exercises SplashActivity, the start-up router, in each login state: logged out, logged in with a
 * valid account, suspended, and logged in under an email the backend does not know. Each test
 * prepares SharedPreference, App and the backend, builds the splash, and waits through nextStarted
 * for the activity it starts. One test stops the splash before it routes. It checks that nothing
 * starts while the splash is hidden and that returning starts the welcome screen exactly once.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrevel.singles.Main.Activities.RegisterLogin.WelcomeLogin;
import com.telrevel.singles.Main.Activities.SplashActivity;
import com.telrevel.singles.Main.Activities.SuspendedActivity;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void loggedOutStartOpensWelcome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(WelcomeLogin.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothingAndReturningOpensWelcomeOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop();
        // settle lets pending work run while the splash is stopped; no activity may start in that
        // time.
        TestBackend.settle(5000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        splash.restart().resume();
        // nextStarted consumes this intent, so a null after the second settle means no second
        // WelcomeLogin was queued.
        assertEquals(WelcomeLogin.class.getName(), nextStarted(splash).getComponent().getClassName());
        TestBackend.settle(5000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void loggedInStartLoadsTheAccountAndOpensMain() throws JSONException {
        String id = TestBackend.signIn(RuntimeEnvironment.getApplication(), "start.in@example.test", "secret1");
        String other = TestBackend.createUser("start.other@example.test", "secret1");
        // The block and the rename happen on the backend after sign-in, and pages is reset to 0.
        // The values checked below can therefore only come from the start-up load.
        TestBackend.call("BLOCKUSER", new JSONObject().put("MyId", id).put("HerId", other));
        TestBackend.call("updateData", new JSONObject().put("email", "start.in@example.test").put("type", "first_name").put("value", "Renamed"));
        App.getInstance().setPages(0);

        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Renamed", App.getInstance().getUsername());
        assertEquals(5, App.getInstance().getPages());
        // The blocked user's id ends up in the SharedPreference blocked set.
        assertTrue(new SharedPreference(RuntimeEnvironment.getApplication()).containsValue(other));
    }

    @Test
    public void suspendedAccountOpensSuspendedScreen() {
        String id = TestBackend.signIn(RuntimeEnvironment.getApplication(), "start.suspended@example.test", "secret1");
        TestBackend.user(id).suspended = true;

        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup());

        assertEquals(SuspendedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("suspended"));
    }

    @Test
    public void failedProfileCheckSignsOut() {
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        preference.saveBoolean("isLogin", true);
        preference.saveString("fb_id", "start.unknown@example.test");

        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup());

        // An fb_id with no backend account fails the profile check. The splash clears login and
        // fb_id and starts itself again.
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(preference.getBoolean("isLogin"));
        assertEquals("", preference.getMyString("fb_id"));
    }

    private static Intent nextStarted(ActivityController<?> controller) {
        Intent[] next = new Intent[1];
        // The lambda cannot assign a local, so an array cell holds the intent; the consumed intent
        // is kept from the first non-null read.
        TestBackend.waitFor(() -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
        return next[0];
    }
}
