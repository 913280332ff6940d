/*
 * Robolectric tests of the account tab. Each test signs an account in on TestBackend and hosts an
 * AccountFragment in a plain AppCompatActivity. It lets the main looper run so that profile loads
 * reach the views, then clicks controls and reads the intents they start. The backend is fetched
 * once per class. The image loader is started before each test, and TestBackend.cancelPending runs
 * after each one. The verification test drives VerifyActivity, the image picker and the cropper by
 * handing each one its result by hand, because Robolectric records started activities but never
 * runs them.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.canhub.cropper.CropImage;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Activities.Settings;
import com.telrevel.singles.Main.Activities.UserProfileLoad;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Fragments.AccountFragment;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Verify.DialogVerifyTuts;
import com.telrevel.singles.Main.Verify.VerifyActivity;

import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void backend() {
        // Fetching the backend once per class makes sure it exists before any test signs in.
        TestBackend.get();
    }

    @Before
    public void imageLoader() {
        // Starts the image loader before every test, as ChatFixtures.me does at sign-in for the
        // chat tests.
        TestBackend.imageLoader();
    }

    @After
    public void cancelPending() {
        TestBackend.cancelPending();
    }

    /** Adds the account tab to a host as MainActivity adds its third tab, and runs its first resume. */
    static AccountFragment accountTab(ActivityController<AppCompatActivity> host) {
        // commitNow runs the transaction at once, so the fragment's view exists and getView()
        // returns it when this method returns.
        AccountFragment tab = new AccountFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "3").commitNow();
        return tab;
    }

    static String next(Activity activity) {
        // getNextStartedActivity removes the oldest recorded intent from the queue, so each call
        // consumes one click's intent. If nothing was started it returns null and this line
        // throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void accountTabShowsTheUserAndOpensItsScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // The trailing pair sets the username. The header check below expects that name
        // capitalised and followed by an age.
        TestBackend.signIn(app, "account.tab@test.example", "secret1", "username", "amina");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        View tab = accountTab(host).getView();
        // Advancing the looper clock by ten seconds runs the delayed main-thread posts of the
        // profile load before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals("Amina, 25", ((TextView) tab.findViewById(R.id.tvMeName)).getText().toString());
        // The expected percentage comes from Library.getProfilePerc itself, so this only ties the
        // label to that method.
        assertEquals(Library.getProfilePerc() + "%", ((TextView) tab.findViewById(R.id.progress_text)).getText().toString());
        assertEquals(app.getString(R.string.upgrade), ((Button) tab.findViewById(R.id.upgradeBtn)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.adRL).getVisibility());

        // Each click is followed at once by next(), which keeps each consumed intent paired with
        // the click that started it.
        tab.findViewById(R.id.upgradeBtn).performClick();
        assertEquals(InAppPremium.class.getName(), next(host.get()));
        tab.findViewById(R.id.editProfile).performClick();
        assertEquals(EditProfile.class.getName(), next(host.get()));
        tab.findViewById(R.id.icon_settings).performClick();
        assertEquals(Settings.class.getName(), next(host.get()));
        tab.findViewById(R.id.imgvMeAvatar).performClick();
        Intent own = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(UserProfileLoad.class.getName(), own.getComponent().getClassName());
        // The default of false makes a missing ownprofile extra fail the check.
        assertTrue(own.getBooleanExtra("ownprofile", false));
        tab.findViewById(R.id.getVerified).performClick();
        // The verify row opens a dialog fragment rather than an activity. The transaction only
        // commits once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogVerifyTuts));
    }

    @Test
    public void accountTabShowsPremium() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "account.premium@test.example", "secret1");
        // Premium is set in the store after sign-in. Library.MyProfile then reloads the profile,
        // and waitFor polls until App reports it. The tab is built only after that, so its first
        // resume already sees premium.
        TestBackend.get().store().setPremium(id, true, "2027-01-31");
        Library.MyProfile(app);
        TestBackend.waitFor(() -> App.getInstance().getPremium());

        View tab = accountTab(Robolectric.buildActivity(AppCompatActivity.class).setup()).getView();
        Button upgrade = tab.findViewById(R.id.upgradeBtn);
        assertEquals("Active", upgrade.getText().toString());
        // For a premium account the upgrade button reads Active and is disabled, the table row is
        // hidden, and seeAll shows the stored expiry.
        assertFalse(upgrade.isEnabled());
        assertEquals(View.GONE, tab.findViewById(R.id.tableLayout).getVisibility());
        assertEquals("Expiry: 2027-01-31", ((TextView) tab.findViewById(R.id.seeAll)).getText().toString());
    }

    @Test
    public void verifySendsASelfieAndTheAccountShowsPending() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "account.verify@test.example", "secret1");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        View tab = accountTab(host).getView();
        tab.findViewById(R.id.getVerified).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogVerifyTuts tuts = (DialogVerifyTuts) host.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogVerifyTuts).findFirst().get();
        // The dialog's button starts VerifyActivity. Its intent is replayed with buildActivity, as
        // the system would start it.
        tuts.getView().findViewById(R.id.verifyAct).performClick();
        Intent toVerify = shadowOf(host.get()).getNextStartedActivity();

        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, toVerify).setup().get();
        verify.findViewById(R.id.add_photo).performClick();
        Intent toPicker = shadowOf(verify).getNextStartedActivity();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        // The camera app writes its photo where the picker's provider points it.
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name comes from the capture URI's last segment, so the picker finds the photo
        // where its provider maps that URI.
        Photos.writeJpeg(new File(new File(app.getCacheDir(), "camera"), output.getLastPathSegment()));
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        // The picker's own result code and intent go back to VerifyActivity as if the picker had
        // returned.
        shadowOf(verify).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The cropper hands back the photo it was given.
        Intent toCrop = shadowOf(verify).getNextStartedActivity();
        // The picker's photo URI is handed back as both URIs of the crop result, so the same photo
        // is what gets saved.
        Uri photo = shadowOf(picker).getResultIntent().getData();
        shadowOf(verify).receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(photo, photo, null, new float[8], null, 0, null, 1)));
        verify.findViewById(R.id.save_photo).performClick();
        // Saving uploads the selfie. waitFor polls until VerifyActivity finishes itself.
        TestBackend.waitFor(verify::isFinishing);

        assertEquals("pending", TestBackend.user(id).get("verified"));
        // Pausing and resuming the host reruns the tab's resume, so it reads the new pending
        // status.
        host.pause().resume();
        assertEquals("Reviewing verification", ((TextView) tab.findViewById(R.id.verifyStatus)).getText().toString());
        View row = tab.findViewById(R.id.getVerified);
        // While a review is pending the row is disabled, so the user cannot submit again.
        assertFalse(row.isEnabled());

        // The review rejects the selfie: a resume loads the profile, the next shows it and lets the user resubmit.
        TestBackend.user(id).fields.put("verified", "rejected");
        host.pause().resume();
        // Without this wait the second resume could run before the reload lands and still show the
        // pending text.
        TestBackend.waitFor(() -> App.getInstance().getVerified().equals("rejected"));
        host.pause().resume();
        assertEquals("Rejected. Resubmit.", ((TextView) tab.findViewById(R.id.verifyStatus)).getText().toString());
        assertTrue(row.isEnabled());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogVerifyTuts again = (DialogVerifyTuts) host.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogVerifyTuts).findFirst().get();
        again.getView().findViewById(R.id.verifyAct).performClick();
        // After a rejection the same path leads back to VerifyActivity.
        assertEquals(VerifyActivity.class.getName(), next(host.get()));
    }
}
