/*
 * Runs MainActivity under Robolectric with a fresh signed-in user per test, preparing server-side
 * state through direct backend calls before the screen starts. The tab fragments are tagged "1" to
 * "3" and switched by hiding and showing, so tests read their visibility by tag. The settle hook
 * runs both before and after each test, so late answers from one test land before the next one
 * starts. Premium checks are gated by the "premiumTime" value in SharedPreference, which the tests
 * read and backdate.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;

import backend.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The home screen: MainActivity with its three tabs, its resume calls, the premium re-check, the banner and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * One application context shared by the backend helpers and each SharedPreference built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    /** Calls still in flight from the test before, or from this one, answer within their own test. */
    @Before
    @After
    public void settle() {
        TestBackend.settle(500);
    }

    /**
     * Sets up server-side changes the app cannot know yet: another user blocks this one, and the
     * first name is changed directly. Starting the screen must then report the device and fetch
     * both changes. The wait covers the device fields, the new username, the blocker's id in local
     * preferences and a filled country.
     */
    @Test
    public void tabsSwitchAndResumeSendsItsCalls() throws Exception {
        String other = TestBackend.createUser("home.blocked@test.example", "secret1");
        String id = TestBackend.signIn(context, "home.tabs@test.example", "secret1", "image1", "http://127.0.0.1/a.png");
        TestBackend.call("BLOCKUSER", new JSONObject().put("MyId", other).put("HerId", id));
        TestBackend.call("updateData", new JSONObject().put("email", "home.tabs@test.example").put("type", "first_name").put("value", "Renamed"));
        // A fixed ANDROID_ID lets the test check that it is stored as hw_id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "hw-home-1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreference preference = new SharedPreference(context);
        TestBackend.waitFor(() -> TestBackend.user(id).get("device").equals("35") && App.getInstance().getUsername().equals("Renamed")
                && preference.containsValue(other) && !TestBackend.user(id).get("country").isEmpty());
        Store.User stored = TestBackend.user(id);
        assertEquals("33", stored.get("version"));
        assertEquals("hw-home-1", stored.get("hw_id"));
        assertEquals("US", stored.get("country_code"));

        // Tabs are found by tag; the selected one is visible, and the others stay added but
        // hidden, which is why isHidden holds for them.
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("1").isVisible());
        assertTrue(fm.findFragmentByTag("2").isHidden());
        assertTrue(fm.findFragmentByTag("3").isHidden());
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_mess);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("2").isVisible());
        assertTrue(fm.findFragmentByTag("1").isHidden());
        nav.setSelectedItemId(R.id.navigation_profile);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("3").isVisible());
        assertTrue(fm.findFragmentByTag("2").isHidden());
    }

    /**
     * The first check saves premiumTime. Premium is then granted on the backend, and switching
     * tabs within five minutes must not pick it up. Backdating premiumTime past the limit makes
     * the next tab switch fetch it.
     */
    @Test
    public void premiumIsRecheckedAtMostEveryFiveMinutes() {
        String id = TestBackend.signIn(context, "home.premium@test.example", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreference preference = new SharedPreference(context);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_mess);
        TestBackend.waitFor(() -> preference.getLong("premiumTime") > 0);
        // Settling here keeps the first check's late answer from arriving after premium is
        // granted.
        TestBackend.settle(1000);

        TestBackend.get().store().setPremium(id, true, "2027-01-31");
        nav.setSelectedItemId(R.id.navigation_encounters);
        nav.setSelectedItemId(R.id.navigation_profile);
        TestBackend.settle(1000);
        assertFalse(App.getInstance().getPremium());

        // 5 × 60 × 1000 = 300000 ms; one more millisecond puts the last check just past five
        // minutes.
        preference.saveLong("premiumTime", System.currentTimeMillis() - 5L * 60L * 1000L - 1);
        nav.setSelectedItemId(R.id.navigation_mess);
        TestBackend.waitFor(() -> App.getInstance().getPremium());
    }

    /**
     * After recreation, exactly three fragments may sit in the MainMenuFragment container with one
     * of them visible; a second set of tabs would raise the count to six.
     */
    @Test
    public void aRecreatedHomeScreenHoldsItsThreeTabsOnce() {
        TestBackend.signIn(context, "home.recreate@test.example", "secret1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A dark-mode switch or a rotation recreates the screen, which restores its tabs.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.MainMenuFragment).collect(Collectors.toList());
        assertEquals(3, tabs.size());
        assertEquals(1, tabs.stream().filter(Fragment::isVisible).count());
    }

    @Test
    public void notificationBannerLaterAndDoubleBackToExit() {
        TestBackend.signIn(context, "home.banner@test.example", "secret1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View banner = main.findViewById(R.id.notificationsRL);
        assertEquals(View.VISIBLE, banner.getVisibility());
        main.findViewById(R.id.tvLater).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());

        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
