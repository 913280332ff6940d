package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telrevel.singles.Main.Activities.RegisterLogin.WelcomeLogin;
import com.telrevel.singles.Main.Activities.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
