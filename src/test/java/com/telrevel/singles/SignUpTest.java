/*
 * Walks the email sign-up flow through its screens: credentials, profile details, passions and
 * relationship goal, then photos. It checks the account the backend ends up with, plus the
 * refusals along the way. Each screen is built from the intent the previous one started, taken
 * with next, so the extras each step passes on reach the following step as they would on a device.
 * submit fills email and password, ticks the checkbox and clicks Continue, and photo writes real
 * PNG files for the photo step to upload. Backend results arrive asynchronously and are awaited
 * through TestBackend.waitFor.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.google.android.flexbox.FlexboxLayout;
import com.telrevel.singles.Main.Activities.RegisterLogin.ActivityRegister1;
import com.telrevel.singles.Main.Activities.RegisterLogin.ActivityRegister2;
import com.telrevel.singles.Main.Activities.RegisterLogin.ActivityRegister3;
import com.telrevel.singles.Main.Activities.RegisterLogin.EmailSignup;
import com.telrevel.singles.Main.Activities.SuspendedActivity;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void signUpThroughEveryStepCreatesTheAccountAndSignsIn() throws IOException, JSONException {
        // Constant.dayS is static and may still hold a value from an earlier test. Blanking it
        // first means the wait below only passes once this EmailSignup has filled it.
        Constant.dayS = "";
        EmailSignup signup = Robolectric.buildActivity(EmailSignup.class).setup().get();
        TestBackend.waitFor(() -> !Constant.dayS.isEmpty());
        // submit returns the same activity, and next waits for the intent it started, which
        // carries the credentials into step 1.
        ActivityRegister1 step1 = Robolectric.buildActivity(ActivityRegister1.class, next(submit(signup, "signup@example.test", "secret1"))).setup().get();
        ((EditText) step1.findViewById(R.id.username)).setText("Akinyi");
        ((EditText) step1.findViewById(R.id.dayEditText)).setText("14");
        ((EditText) step1.findViewById(R.id.monthEditText)).setText("2");
        ((EditText) step1.findViewById(R.id.yearEditText)).setText("1996");
        ((RadioButton) step1.findViewById(R.id.rb_girls)).setChecked(true);
        ((RadioButton) step1.findViewById(R.id.filterM)).setChecked(true);
        // The radio choices are what the backend records later: rb_girls becomes gender female and
        // filterM becomes genderMeet male.
        step1.findViewById(R.id.btnContinue).performClick();

        ActivityRegister2.relgoals = "Long-term"; // an earlier sign-up's goal on this phone
        ActivityRegister2 step2 = Robolectric.buildActivity(ActivityRegister2.class, next(step1)).setup().get();
        FlexboxLayout passions = step2.findViewById(R.id.flexbox_layout);
        // Children 0 and 2 of the passion layout are the ones read back later as Walking and
        // Reading.
        passions.getChildAt(0).performClick();
        passions.getChildAt(2).performClick();
        step2.findViewById(R.id.btnContinue).performClick();
        // Passions alone are not enough. With no goal ticked in this run, Continue starts nothing,
        // even though relgoals still holds Long-term from the static set above.
        assertNull(shadowOf(step2).getNextStartedActivity());
        RecyclerView goals = step2.findViewById(R.id.relgoalsRV);
        // Ticking row 4 replaces the stale goal, so the backend record below reads New friends,
        // not Long-term.
        goals.getChildAt(4).findViewById(R.id.checkBox).performClick();
        step2.findViewById(R.id.btnContinue).performClick();

        TestBackend.imageLoader();
        ActivityRegister3 step3 = Robolectric.buildActivity(ActivityRegister3.class, next(step2)).setup().get();
        step3.findViewById(R.id.btnSlctMult).performClick();
        Intent picker = shadowOf(step3).getNextStartedActivity();
        // newRawUri starts the clip with the first photo and addItem appends the second, giving a
        // two-URI multi-select result.
        ClipData photos = ClipData.newRawUri("", photo(step3, 0xE91E63));
        photos.addItem(new ClipData.Item(photo(step3, 0x3F51B5)));
        Intent picked = new Intent();
        picked.setClipData(photos);
        // The result is delivered against the picker intent the step itself started, so the step
        // treats it as the answer to its own request.
        shadowOf(step3).receiveResult(picker, Activity.RESULT_OK, picked);
        step3.findViewById(R.id.btnContinue).performClick();

        Intent[] main = new Intent[1];
        // Uploads and account creation are asynchronous; the flow is done when the step starts
        // MainActivity.
        TestBackend.waitFor(() -> (main[0] = shadowOf(step3).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertTrue(new SharedPreference(step3).getBoolean("isLogin"));
        Store.User user = TestBackend.user(App.getInstance().getId());
        assertEquals("signup@example.test", user.get("email"));
        assertEquals("Akinyi", App.getInstance().getUsername());
        assertEquals("female", user.get("gender"));
        assertEquals("male", user.get("genderMeet"));
        assertEquals("New friends", user.get("lookingfor"));
        assertEquals("[Walking, Reading]", user.passions.toString());
        // With two photos picked, image2 holds an upload and image3 stays empty.
        assertFalse(user.get("image2").isEmpty());
        assertTrue(user.get("image3").isEmpty());
        // Calling the backend signin endpoint with the same credentials shows the password was
        // stored, not just the profile.
        assertEquals("1", TestBackend.call("signin", new JSONObject().put("email", "signup@example.test").put("password", "secret1")).getString("status"));
    }

    @Test
    public void uncheckingOneCopyOfAPassionListedTwiceKeepsTheOther() {
        ActivityRegister2 step2 = Robolectric.buildActivity(ActivityRegister2.class).setup().get();
        FlexboxLayout passions = step2.findViewById(R.id.flexbox_layout);
        List<View> gymnastics = new ArrayList<>();
        for (int i = 0; i < passions.getChildCount(); i++) {
            // Gymnastics appears more than once in the passion list; each copy is collected so
            // each can be clicked on its own.
            if (((TextView) passions.getChildAt(i)).getText().toString().equals("Gymnastics")) gymnastics.add(passions.getChildAt(i));
        }
        passions.getChildAt(0).performClick();
        gymnastics.get(0).performClick();
        // The second copy is clicked twice, turning it on and then off. The extra should then hold
        // one Gymnastics, from the first copy, after Walking.
        gymnastics.get(1).performClick();
        gymnastics.get(1).performClick(); // the first copy stays chosen
        RecyclerView goals = step2.findViewById(R.id.relgoalsRV);
        goals.getChildAt(4).findViewById(R.id.checkBox).performClick();
        step2.findViewById(R.id.btnContinue).performClick();

        Intent step3 = shadowOf(step2).getNextStartedActivity();
        assertNotNull("Continue was refused", step3);
        // The chosen passions reach step 3 as a string extra, in the order they were picked.
        assertEquals("[Walking, Gymnastics]", step3.getStringExtra("passions"));
    }

    @Test
    public void takenEmailIsRefused() {
        TestBackend.createUser("signup.taken@example.test", "secret1");
        EmailSignup signup = Robolectric.buildActivity(EmailSignup.class).setup().get();
        submit(signup, "signup.taken@example.test", "secret1");

        // The refusal is a toast with a custom view, so the wait needs both the toast and its
        // notification_text view before reading it.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView().findViewById(R.id.notification_text) != null);

        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.notification_text);
        assertEquals(signup.getString(R.string.acct_exist), shown.getText().toString());
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void bannedDeviceOpensSuspendedScreen() throws JSONException {
        EmailSignup signup = Robolectric.buildActivity(EmailSignup.class).setup().get();
        // The device id is set on this screen's content resolver before submit, so the sign-up
        // runs with banned-device as ANDROID_ID.
        Settings.Secure.putString(signup.getContentResolver(), Settings.Secure.ANDROID_ID, "banned-device");
        String id = TestBackend.createUser("signup.banned@example.test", "secret1");
        // Storing banned-device as the hw_id of a banned account ties the device to that account.
        // A new email on the same device is then routed to SuspendedActivity with the banned
        // account's id.
        TestBackend.call("updateData", new JSONObject().put("email", "signup.banned@example.test").put("type", "hw_id").put("value", "banned-device"));
        TestBackend.user(id).banned = true;

        Intent intent = next(submit(signup, "signup.banned.again@example.test", "secret1"));

        assertEquals(SuspendedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    @Test
    public void malformedEmailAndEmptyPasswordAreRefused() {
        EmailSignup signup = Robolectric.buildActivity(EmailSignup.class).setup().get();
        submit(signup, "not-an-email", "secret1");
        // The same screen is reused. A malformed email is flagged on emailEt, then a valid email
        // with an empty password is flagged on passwordEt.
        assertEquals("Invalid Email", ((EditText) signup.findViewById(R.id.emailEt)).getError().toString());
        submit(signup, "signup.empty@example.test", "");
        assertEquals("Enter Password", ((EditText) signup.findViewById(R.id.passwordEt)).getError().toString());
        // fb_id stays empty, so neither refused attempt stored an account.
        assertEquals("", new SharedPreference(signup).getMyString("fb_id"));
    }

    private static Activity submit(EmailSignup signup, String email, String password) {
        ((EditText) signup.findViewById(R.id.emailEt)).setText(email);
        ((EditText) signup.findViewById(R.id.passwordEt)).setText(password);
        ((CheckBox) signup.findViewById(R.id.checkBox)).setChecked(true);
        signup.findViewById(R.id.btnContinue).performClick();
        return signup;
    }

    private static Intent next(Activity activity) {
        // The lambda cannot assign a local, so an array cell holds the intent. The intent is
        // consumed when read, so it is kept from the first non-null read.
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A picked photo: a small PNG in one colour, in the app's cache. */
    private static Uri photo(Activity activity, int rgb) throws IOException {
        // Every pixel of the 64 by 64 image is set to rgb. createTempFile gives each call its own
        // file, so two calls yield two distinct URIs.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        }
        File file = File.createTempFile("photo", ".png", activity.getCacheDir());
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }
}
