/*
 * Drives the profile-editing screens end to end under Robolectric against the test backend. Each
 * test signs a fresh user in, builds EditProfile or a screen it launches, and acts through the
 * views. It then polls the backend's stored user until the expected field appears and compares
 * that field with what App holds. The class hooks set the backend up once, prepare image loading
 * before each test and cancel pending calls after it, so no request outlives its test. The static
 * helpers idle the main looper, fetch laid-out rows, type into fields and look up the current
 * pager page, a bottom sheet or a passion chip.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Activities.MySchool;
import com.telrevel.singles.Main.Activities.RegisterLogin.FlexPassions;
import com.telrevel.singles.Main.Fragments.BSDUpdateDetails;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Tests.EditProfileActivity;

import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Before
    public void imageLoader() {
        TestBackend.imageLoader();
    }

    @After
    public void cancelPending() {
        TestBackend.cancelPending();
    }

    /**
     * Runs every main-looper task that falls due within the given span, so posted work and delayed
     * callbacks run at once on the test thread; idle(0) runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row of a list at a position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        // Idling first lets a pending layout pass bind the rows; without it
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, and the caller
        // fails with a NullPointerException.
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Setting the text directly fires the field's text watchers, so screens that save on each
     * change are exercised without a keyboard.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Checks several things: the basic fields save, the gender choice locks after one pick, and
     * only one name change is accepted. It also checks that reloading App's saved data and
     * refreshing from the backend shows the same values on a new screen.
     */
    @Test
    public void editProfileSavesTheBasicsAndKeepsThem() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "edit.basics@test.example", "secret1");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        type(edit, R.id.username, "Wanjiru");
        edit.findViewById(R.id.saveUsername).performClick();
        type(edit, R.id.about_me, "Loves long walks");
        type(edit, R.id.ageET, "31");
        type(edit, R.id.jobTitle, "Engineer");
        type(edit, R.id.companyTitle, "Acme");
        // Picking rb_guys is expected to store gender "male" with genderMeet "female" and
        // genderChange "0", and to disable rb_girls.
        edit.findViewById(R.id.rb_guys).performClick();
        Store.User u = TestBackend.user(id);
        // The fields save asynchronously, so the test polls until the last ones written are
        // present and only then reads the rest directly.
        TestBackend.waitFor(() -> u.get("gender").equals("male") && u.get("genderMeet").equals("female") && u.get("company").equals("Acme"));
        assertEquals("Wanjiru", u.get("username"));
        assertEquals("Loves long walks", u.get("bio"));
        assertEquals("31", u.get("age"));
        assertEquals("Engineer", u.get("job_title"));
        assertEquals("0", u.get("genderChange"));
        assertFalse(edit.findViewById(R.id.rb_girls).isEnabled());

        // One name change only: the second is refused.
        type(edit, R.id.username, "Another");
        edit.findViewById(R.id.saveUsername).performClick();
        assertEquals("You have reached max name changes", ShadowToast.getTextOfLatestToast());

        // After a restart the app reads its saved data and refreshes it from the backend.
        App.getInstance().readData();
        Library.MyProfile(app);
        // The second screen is built only after the refreshed username has reached App, so its
        // fields are checked against settled data.
        TestBackend.waitFor(() -> App.getInstance().getUsername().equals("Wanjiru"));
        EditProfile again = Robolectric.buildActivity(EditProfile.class).setup().get();
        assertEquals("Wanjiru", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals("Loves long walks", ((EditText) again.findViewById(R.id.about_me)).getText().toString());
        assertEquals("31", ((EditText) again.findViewById(R.id.ageET)).getText().toString());
        assertEquals("Engineer", ((EditText) again.findViewById(R.id.jobTitle)).getText().toString());
        assertEquals("Acme", ((EditText) again.findViewById(R.id.companyTitle)).getText().toString());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_guys)).isChecked());
    }

    /**
     * The first wait makes sure the non-empty bio reached the backend. The second wait can then
     * only pass because of the clear, which must also show at once in App as an empty string.
     */
    @Test
    public void clearingTheBioStoresAnEmptyBio() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "edit.bio@test.example", "secret1");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        type(edit, R.id.about_me, "Loves long walks");
        Store.User u = TestBackend.user(id);
        TestBackend.waitFor(() -> u.get("bio").equals("Loves long walks"));

        type(edit, R.id.about_me, "");
        assertEquals("", App.getInstance().getBio());
        TestBackend.waitFor(() -> u.get("bio").isEmpty());
    }

    /**
     * Returns the status code of a plain request to the URL; getResponseCode returns 4xx codes
     * instead of throwing, so a caller can wait for 404. The disconnect in finally releases the
     * connection even when reading the code throws.
     */
    static int status(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    /**
     * Adds a photo to the second slot (adapter position 1, stored as image2) through the gallery,
     * the cropper and a confirm dialog, and checks that the backend serves it. It then deletes the
     * photo and expects the URL to answer 404 and both the backend and App to hold an empty
     * image2.
     */
    @Test
    public void photosAreAddedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "edit.photos@test.example", "secret1");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        RecyclerView photos = edit.findViewById(R.id.rcvImages);
        row(photos, 1).findViewById(R.id.iv_edit_profile_add).performClick();

        // The gallery hands back a photo, and the cropper returns it.
        Intent toGallery = shadowOf(edit).getNextStartedActivity();
        // The gallery's answer is a real file in the app cache, passed back as a file URI.
        Uri picked = Uri.fromFile(Photos.writeJpeg(new File(app.getCacheDir(), "gallery.jpg")));
        shadowOf(edit).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent toCrop = shadowOf(edit).getNextStartedActivity();
        // The crop result carries the picked URI in both of its URI positions, so the screen goes
        // on with the picked file itself.
        shadowOf(edit).receiveResult(toCrop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(picked, picked, null, new float[8], null, 0, null, 1)));
        // The waits below depend on this confirmation, which is what lets the upload go ahead.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_logout_confirm).performClick();

        Store.User u = TestBackend.user(id);
        TestBackend.waitFor(() -> !u.get("image2").isEmpty());
        String url = u.get("image2");
        assertEquals(url, App.getInstance().getImage2());
        assertEquals(200, status(url));

        // Lets the upload's callbacks finish and the list rebind before the delete icon on the
        // same row is tapped.
        idle(0);
        row(photos, 1).findViewById(R.id.iv_edit_profile_delete).performClick();
        TestBackend.waitFor(() -> u.get("image2").isEmpty());
        // The file may stop being served later than the field is cleared, so the status is polled.
        // An IO failure is rethrown as an AssertionError because the lambda cannot throw checked
        // exceptions.
        TestBackend.waitFor(() -> {
            try {
                return status(url) == 404;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("", App.getInstance().getImage2());
    }

    /** The page the questions pager shows now. */
    static Fragment page(EditProfileActivity screen) {
        idle(0);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
        // default equals the position. The lookup therefore finds the shown page, and the idle
        // before it lets that page attach first.
        int current = ((androidx.viewpager2.widget.ViewPager2) screen.findViewById(R.id.viewPager)).getCurrentItem();
        return screen.getSupportFragmentManager().findFragmentByTag("f" + current);
    }

    /** Taps the first answer of a list question; the pager moves on by itself. */
    static void answerFirst(EditProfileActivity screen) {
        // Every list question uses the same recStarsign list id, so row 0 is always the first
        // answer; 800 ms of idling covers the delayed move to the next page.
        row(page(screen).getView().findViewById(R.id.recStarsign), 0).performClick();
        idle(800);
    }

    static void touch(View view, int action, float x) {
        // The event lands at x and at the vertical middle of the view, with metaState 0. It is
        // recycled after dispatch because obtain hands out pooled events.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Walks the whole questions flow from the pets row. Ten list pages are answered and advance by
     * themselves. A range bar is then set at its midpoint and confirmed with Next, and a list is
     * answered and confirmed with Next. One more list advances by itself, and the last page's Next
     * closes the screen.
     */
    @Test
    public void aboutMeQuestionsAreSavedAndShownWhenReopened() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "edit.aboutme@test.example", "secret1", "lookingfor", "");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        edit.findViewById(R.id.petsLL).performClick();
        Intent toQuestions = shadowOf(edit).getNextStartedActivity();
        EditProfileActivity questions = Robolectric.buildActivity(EditProfileActivity.class, toQuestions).setup().get();

        // pets, workout, dietary, drinking, smoking, zodiac, education, communication, love style, kids
        for (int i = 0; i < 10; i++) answerFirst(questions);
        View bar = page(questions).getView().findViewById(R.id.rangeBar_distance);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        questions.findViewById(R.id.nxtBtn).performClick();
        row(page(questions).getView().findViewById(R.id.recStarsign), 0).performClick();
        questions.findViewById(R.id.nxtBtn).performClick();
        answerFirst(questions);
        page(questions).getView().findViewById(R.id.friendsLL).performClick();
        idle(800);
        questions.findViewById(R.id.nxtBtn).performClick();
        assertTrue(questions.isFinishing());

        Store.User u = TestBackend.user(id);
        // Waits for the last fields written, looking-for and languages, before reading the others.
        TestBackend.waitFor(() -> u.get("lookingfor").equals("New friends") && !u.get("languages").isEmpty());
        // Pets, languages and personality have fixed expected values; the rest are read back from
        // App. The loop therefore checks both that App's value is non-empty and that the backend
        // holds the same value.
        Map<String, String> saved = Map.ofEntries(Map.entry("pets", "Dog"), Map.entry("gym", App.getInstance().getExercise()),
                Map.entry("dietary", App.getInstance().getDietary()), Map.entry("drinking", App.getInstance().getDrinking()),
                Map.entry("smoking", App.getInstance().getSmoking()), Map.entry("starsign", App.getInstance().getStarsign()),
                Map.entry("education", App.getInstance().getEducation()), Map.entry("commstyle", App.getInstance().getCommStyle()),
                Map.entry("lovestyle", App.getInstance().getRecLove()), Map.entry("kids", App.getInstance().getKids()),
                Map.entry("height", App.getInstance().getHeight()), Map.entry("languages", "[English]"),
                Map.entry("personality", "Introvert"));
        for (Map.Entry<String, String> e : saved.entrySet()) {
            assertFalse(e.getKey(), e.getValue().isEmpty());
            assertEquals(e.getKey(), e.getValue(), u.get(e.getKey()));
        }

        // Reopening each of these question types on its own must show the saved first answer as
        // activated.
        for (String type : List.of("pets", "personality", "languages")) {
            Intent reopen = new Intent(app, EditProfileActivity.class).putExtra("type", type);
            EditProfileActivity again = Robolectric.buildActivity(EditProfileActivity.class, reopen).setup().get();
            assertTrue(type, row(page(again).getView().findViewById(R.id.recStarsign), 0).isActivated());
        }
    }

    /**
     * Finds a chip by its exact label; an unknown label fails the test with that label as the
     * message.
     */
    static TextView chip(FlexPassions screen, String name) {
        ViewGroup chips = screen.findViewById(R.id.flexbox_layout);
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = (TextView) chips.getChildAt(i);
            if (chip.getText().toString().equals(name)) return chip;
        }
        throw new AssertionError(name);
    }

    /**
     * Going back with one passion selected is refused with a toast. Six further taps leave only
     * five selected, because the picker stops at (5/5).
     */
    @Test
    public void passionsAreSavedWithinTwoToFive() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "edit.passions@test.example", "secret1");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        edit.findViewById(R.id.passionsLL).performClick();
        FlexPassions passions = Robolectric.buildActivity(FlexPassions.class, shadowOf(edit).getNextStartedActivity()).setup().get();

        chip(passions, "Hiking").performClick();
        passions.findViewById(R.id.btn_back).performClick();
        assertFalse(passions.isFinishing());
        assertEquals(app.getString(R.string.select_3_pass), ShadowToast.getTextOfLatestToast());

        for (String name : List.of("Reading", "Coffee", "Music", "Yoga", "Travel")) chip(passions, name).performClick();
        TextView count = passions.findViewById(R.id.passsionsCount);
        assertEquals("(5/5)", count.getText().toString());
        // Travel is the sixth pick overall, so it stays unselected once five are chosen.
        assertFalse(chip(passions, "Travel").isSelected());
        passions.findViewById(R.id.saveChanges).performClick();

        Store.User u = TestBackend.user(id);
        TestBackend.waitFor(() -> u.passions.size() == 5);
        assertTrue(u.passions.containsAll(List.of("Hiking", "Reading", "Coffee", "Music", "Yoga")));
        passions.findViewById(R.id.btn_back).performClick();
        assertTrue(passions.isFinishing());
        // A fresh EditProfile must show the saved passions joined by ", " in the same order as the
        // backend list.
        edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        assertEquals(String.join(", ", u.passions), ((TextView) edit.findViewById(R.id.passionsEdt)).getText().toString());
    }

    @Test
    public void passionListedTwiceInTheCatalogueIsRestoredOnce() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "edit.passions.twice@test.example", "secret1");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        edit.findViewById(R.id.passionsLL).performClick();
        FlexPassions passions = Robolectric.buildActivity(FlexPassions.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        for (String name : List.of("Hiking", "Gymnastics", "Reading")) chip(passions, name).performClick();
        passions.findViewById(R.id.btn_back).performClick();
        assertTrue(passions.isFinishing());

        // Reopened: the saved "Gymnastics" checks one of its catalogue copies only.
        edit.findViewById(R.id.passionsLL).performClick();
        FlexPassions again = Robolectric.buildActivity(FlexPassions.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        chip(again, "Yoga").performClick();
        assertEquals("(4/5)", ((TextView) again.findViewById(R.id.passsionsCount)).getText().toString());
        again.findViewById(R.id.saveChanges).performClick();

        Store.User u = TestBackend.user(id);
        TestBackend.waitFor(() -> u.passions.contains("Yoga"));
        assertEquals(List.of("Reading", "Hiking", "Yoga", "Gymnastics"), u.passions);
    }

    static BSDUpdateDetails sheet(EditProfile edit, int row) {
        // Taps a profile row and returns the bottom sheet it opened, found by its tag; the idle
        // lets the fragment transaction commit and create the sheet's view.
        edit.findViewById(row).performClick();
        idle(0);
        return (BSDUpdateDetails) edit.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
    }

    @Test
    public void detailSheetsSaveHeightLookingForAndPersonality() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "edit.details@test.example", "secret1");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();

        View height = sheet(edit, R.id.heightLL).getView();
        ((EditText) height.findViewById(R.id.cmEdt)).setText("300");
        height.findViewById(R.id.saveImg).performClick();
        assertEquals(View.VISIBLE, height.findViewById(R.id.cmErr).getVisibility());
        ((EditText) height.findViewById(R.id.cmEdt)).setText("172");
        height.findViewById(R.id.saveImg).performClick();

        sheet(edit, R.id.lookingForLL).getView().findViewById(R.id.longTermLL).performClick();
        // Runs the tasks the looking-for choice posted before another sheet is opened under the
        // same tag.
        idle(0);

        View personality = sheet(edit, R.id.personalityLL).getView();
        personality.findViewById(R.id.extrovert).performClick();
        personality.findViewById(R.id.applyTxt).performClick();

        Store.User u = TestBackend.user(id);
        // Personality is saved last, so once it appears the other two fields are read directly.
        TestBackend.waitFor(() -> u.get("personality").equals("Extrovert"));
        assertEquals("172", u.get("height"));
        assertEquals("Long-term partner", u.get("lookingfor"));
        assertEquals("Extrovert", ((TextView) edit.findViewById(R.id.personality)).getText().toString());
        assertTrue(((TextView) edit.findViewById(R.id.lookingfor)).getText().toString().endsWith("Long-term partner"));
    }

    @Test
    public void schoolIsSearchedAndSaved() {
        Application app = RuntimeEnvironment.getApplication();
        String id = TestBackend.signIn(app, "edit.school@test.example", "secret1");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        edit.findViewById(R.id.school).performClick();
        MySchool school = Robolectric.buildActivity(MySchool.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        RecyclerView found = school.findViewById(R.id.rv_school);
        TestBackend.waitFor(() -> found.getAdapter().getItemCount() > 0);
        type(school, R.id.searchSchool, "york");
        idle(800);
        TestBackend.waitFor(() -> found.getAdapter().getItemCount() == 2);
        View nyu = row(found, 1);
        assertEquals("New York University", ((TextView) nyu.findViewById(R.id.tv)).getText().toString());
        nyu.performClick();

        assertEquals("New York University", ((TextView) school.findViewById(R.id.schoolTv)).getText().toString());
        Store.User u = TestBackend.user(id);
        TestBackend.waitFor(() -> u.get("school").equals("New York University"));
        assertEquals("New York University", App.getInstance().getSchool());
    }
}
