/*
 * Drives the Settings screen and the screens and dialogs it opens, against TestBackend. Tests
 * cover premium-only privacy switches, message control, notification switches, help and legal
 * links, logout and the dark mode choice. Static helpers build a fresh Settings, read a
 * SwitchButton, find a dialog fragment by type, load a webview page, and read the dark mode dialog
 * and its tick marks. A value written on one screen is checked on a newly built one, often after
 * App.getInstance().readData(), so the checks show it was kept. After each test, pending backend
 * calls are cancelled and the default night mode is unset, because AppCompatDelegate keeps it in a
 * static field.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.kyleduo.switchbutton.SwitchButton;
import com.telrevel.singles.Main.Activities.ChatAdmin;
import com.telrevel.singles.Main.Activities.DarkModeActivity;
import com.telrevel.singles.Main.Activities.DeleteAccount;
import com.telrevel.singles.Main.Activities.PasswordEdit;
import com.telrevel.singles.Main.Activities.Settings;
import com.telrevel.singles.Main.Activities.SplashActivity;
import com.telrevel.singles.Main.Activities.webview;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Dialogs.DialogDarkMode;
import com.telrevel.singles.Main.Dialogs.DialogPushNotifications;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Verify.DialogVerifyTuts;

import backend.Store;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void backend() {
        // Runs TestBackend.get() once before the class's tests.
        TestBackend.get();
    }

    @After
    public void cleanUp() throws Exception {
        // Drops backend calls still pending from this test.
        TestBackend.cancelPending();
        unsetNightMode();
    }

    /** The night mode as a new process has it; setDefaultNightMode refuses MODE_NIGHT_UNSPECIFIED. */
    static void unsetNightMode() throws Exception {
        // The field is static, so it is written with a null receiver through reflection.
        Field mode = AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
        mode.setAccessible(true);
        mode.setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    static Settings settings() {
        // Builds and resumes a new Settings, so it reads the current App and preference state.
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    static boolean on(Settings screen, int id) {
        // Reads the checked state of the SwitchButton with this id.
        return ((SwitchButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void hidingNeedsPremiumAndMessageControlDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "settings.free@test.example", "secret1");
        Settings screen = settings();
        // For a free user, each of the three hiding rows must open InAppPremium instead of
        // toggling.
        for (int row : new int[]{R.id.sb_iosRL, R.id.sb_iossRL, R.id.sb_RLHM}) {
            screen.findViewById(row).performClick();
            assertEquals(InAppPremium.class.getName(), AccountTest.next(screen));
        }
        // None of the three switches may have turned on.
        assertFalse(on(screen, R.id.sb_ios) || on(screen, R.id.sb_ioss) || on(screen, R.id.sbHideMe));

        // Message control needs no premium and must be stored on the backend as "true".
        screen.findViewById(R.id.sb_RLMC).performClick();
        Store.User u = TestBackend.user(id);
        TestBackend.waitFor(() -> u.get("msgctrl").equals("true"));
        // readData refreshes App before a new Settings shows the stored switch.
        App.getInstance().readData();
        assertTrue(on(settings(), R.id.sb_mc));
    }

    @Test
    public void premiumHidesAgeLocationAndMeAndKeepsThem() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "settings.premium@test.example", "secret1");
        // The backend marks the user premium, and MyProfile plus the wait carry that into App
        // before Settings is built; otherwise the rows would open InAppPremium.
        TestBackend.get().store().setPremium(id, true, "2027-01-31");
        Library.MyProfile(app);
        TestBackend.waitFor(() -> App.getInstance().getPremium());
        Settings screen = settings();
        for (int row : new int[]{R.id.sb_iosRL, R.id.sb_iossRL, R.id.sb_RLHM}) screen.findViewById(row).performClick();

        Store.User u = TestBackend.user(id);
        // All three hide flags must reach the backend.
        TestBackend.waitFor(() -> u.get("hide_age").equals("true") && u.get("hide_location").equals("true") && u.get("hide_me").equals("true"));
        // Message control stays off, since only the hiding rows were tapped.
        assertFalse(App.getInstance().getMsgCtrl());
        App.getInstance().readData();
        Settings again = settings();
        assertTrue(on(again, R.id.sb_ios) && on(again, R.id.sb_ioss) && on(again, R.id.sbHideMe));
        assertFalse(on(again, R.id.sb_mc));
    }

    @Test
    public void notificationSettingsAreKept() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "settings.notify@test.example", "secret1");
        Settings screen = settings();
        screen.findViewById(R.id.cardNotifications).performClick();
        // Idling commits the DialogPushNotifications fragment so dialog() can find it.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialog(screen, DialogPushNotifications.class).getView();
        // Message notifications start switched on.
        assertTrue(((SwitchButton) dialog.findViewById(R.id.sbMsgs)).isChecked());
        dialog.findViewById(R.id.sbMsgs).performClick();
        // Turning off messages leaves payment notifications on.
        assertFalse(App.getInstance().getMsgsNots());
        assertTrue(App.getInstance().getPayNots());
        // disableAll turns off every kind checked below.
        dialog.findViewById(R.id.disableAll).performClick();
        assertFalse(App.getInstance().getPayNots() || App.getInstance().getActsNots() || App.getInstance().getOthersNots());

        Settings again = settings();
        again.findViewById(R.id.cardNotifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View reopened = dialog(again, DialogPushNotifications.class).getView();
        // A new screen's dialog must show all four switches off, proving the choice was kept.
        for (int sw : new int[]{R.id.sbActs, R.id.sbPay, R.id.sbMsgs, R.id.sbOthers}) {
            assertFalse(((SwitchButton) reopened.findViewById(sw)).isChecked());
        }
    }

    static Fragment dialog(AppCompatActivity host, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type; get() throws if there is none.
        return host.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The page the webview screen loads for an intent; the screen is closed afterwards. */
    static String loaded(Intent intent) {
        ActivityController<webview> page = Robolectric.buildActivity(webview.class, intent).setup();
        // The page title must equal the intent's type extra.
        assertEquals(intent.getStringExtra("type"), ((TextView) page.get().findViewById(R.id.titleTxt)).getText().toString());
        // The WebView shadow records the last URL the screen loaded.
        String url = shadowOf((WebView) page.get().findViewById(R.id.activity_main_webview)).getLastLoadedUrl();
        page.pause().stop().destroy();
        return url;
    }

    @Test
    public void linksOpenTheirScreensAndTheTermsInTheWebview() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "settings.links@test.example", "secret1");
        Settings screen = settings();
        // Verification opens a DialogVerifyTuts fragment; the rows after it start activities.
        screen.findViewById(R.id.verifyAcct).performClick();
        assertNotNull(dialog(screen, DialogVerifyTuts.class));
        screen.findViewById(R.id.changePass).performClick();
        assertEquals(PasswordEdit.class.getName(), AccountTest.next(screen));
        screen.findViewById(R.id.supportCard).performClick();
        assertEquals(ChatAdmin.class.getName(), AccountTest.next(screen));
        screen.findViewById(R.id.deleteAct).performClick();
        assertEquals(DeleteAccount.class.getName(), AccountTest.next(screen));

        screen.findViewById(R.id.TermsOfServices).performClick();
        // Terms and privacy open the webview screen, which must load the matching Apis URL.
        assertEquals(Apis.URL_TERMS, loaded(shadowOf(screen).getNextStartedActivity()));
        screen.findViewById(R.id.PrivacyPolicy).performClick();
        assertEquals(Apis.URL_PRIVACY, loaded(shadowOf(screen).getNextStartedActivity()));

        screen.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation; confirming must start SplashActivity and clear isLogin.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_logout_confirm).performClick();
        Intent splash = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertFalse(new SharedPreference(app).getBoolean("isLogin"));
    }

    static DialogDarkMode intro(ActivityController<AppCompatActivity> host) {
        // Looks the dialog up by the tag it is added under, so it finds the instance the host
        // holds now.
        return (DialogDarkMode) host.get().getSupportFragmentManager().findFragmentByTag("YourDialogDark");
    }

    static boolean ticked(View screen, int id) {
        // A tick counts as shown when its ImageView has a drawable.
        return ((ImageView) screen.findViewById(id)).getDrawable() != null;
    }

    @Test
    public void darkModeIsChosenAndKept() throws Exception {
        // A theme switch recreates every open AppCompat screen; those that earlier tests left open belong to an
        // application that is gone, so the switch is kept to this test's screens.
        Field open = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        open.setAccessible(true);
        ((Collection<?>) open.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "settings.dark@test.example", "secret1");
        Settings screen = settings();
        // With the night mode unset, the appearance row reads Light Mode.
        assertEquals("Light Mode", ((TextView) screen.findViewById(R.id.appearanceTV)).getText().toString());
        screen.findViewById(R.id.cardAppearance).performClick();
        Intent toDark = shadowOf(screen).getNextStartedActivity();
        assertEquals(DarkModeActivity.class.getName(), toDark.getComponent().getClassName());
        DarkModeActivity dark = Robolectric.buildActivity(DarkModeActivity.class, toDark).setup().get();
        dark.findViewById(R.id.filterL).performClick();
        // filterL selects MODE_NIGHT_NO and filterD selects MODE_NIGHT_YES, each applied at once.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        dark.findViewById(R.id.filterD).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // After a restart the choice is read back from the preferences.
        unsetNightMode();
        ((App) app).onCreate();
        // The stored choice is reapplied at start-up, so both the mode and the Settings label show
        // dark.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark Mode", ((TextView) settings().findViewById(R.id.appearanceTV)).getText().toString());
        DarkModeActivity reopened = Robolectric.buildActivity(DarkModeActivity.class).setup().get();
        // A DarkModeActivity opened without an intent ticks only the stored choice.
        assertTrue(ticked(reopened.getWindow().getDecorView(), R.id.checkedDark));
        assertFalse(ticked(reopened.getWindow().getDecorView(), R.id.checkedLight));

        // The dark mode dialog, added over a screen's content as the app adds it.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Adds the dialog over the screen's content with the tag intro() searches for.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DialogDarkMode(), "YourDialogDark")
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog opens with the current dark choice ticked.
        assertTrue(ticked(intro(host).getView(), R.id.checkedDark));
        intro(host).getView().findViewById(R.id.filterS).performClick();
        // filterS selects following the system setting.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // The theme change recreates the screen, and the dialog with it.
        shadowOf(Looper.getMainLooper()).idle();
        // intro is called again rather than reusing a reference, so the check reads the dialog the
        // recreated screen holds.
        assertTrue(ticked(intro(host).getView(), R.id.checkedSystem));
        // gotIt removes the dialog and records that the intro was seen.
        intro(host).getView().findViewById(R.id.gotIt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(intro(host).isAdded());
        assertTrue(new SharedPreference(app).getBoolean("darkintro"));
        // The Settings label follows the last choice.
        assertEquals("Use system setting", ((TextView) settings().findViewById(R.id.appearanceTV)).getText().toString());
    }
}
