/*
 * Drives another user's profile screens under Robolectric against the shared TestBackend. Each
 * test creates users through TestBackend, signs in through the app, opens UserProfile or
 * UserProfileLoad with intents and taps their views. It then polls backend answers through
 * TestBackend.call until they show the tap's effect. The helpers gridFor, openProfile and
 * loadProfile build these starting points, and lists searches an answer's array for an email. The
 * app's calls answer asynchronously, so every later check goes through TestBackend.waitFor, and
 * settle runs around each test.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.UserProfile;
import com.telrevel.singles.Main.Activities.UserProfileLoad;
import com.telrevel.singles.Main.Adapters.UsersStreamAdapter;
import com.telrevel.singles.Main.Dialogs.DialogMatched;
import com.telrevel.singles.Main.Dialogs.SendEmojiDialog;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.StreamList;
import com.telrevel.singles.Main.MyApp.App;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Another user's profile: opening it from the grid or by id, liking to a match and its first message, favourites. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The Robolectric application, used for sign-in and for reading string resources that
     * assertions compare with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Runs TestBackend.get() once before any test in the class, ahead of the static
        // TestBackend calls below.
        TestBackend.get();
    }

    /** Calls still in flight from the test before, or from this one, answer within their own test. */
    @Before
    @After
    public void settle() {
        TestBackend.settle(500);
    }

    /** Whether the answer's list (key) names a user with this email. */
    private static boolean lists(JSONObject answer, String key, String email) {
        // optJSONArray gives null for a missing key, so an absent list yields false rather than an
        // exception.
        JSONArray list = answer.optJSONArray(key);
        // Example: answer {"myVisitors":[{"email":"a@x"}]}, key "myVisitors", email "a@x" returns
        // true at i = 0; any other email runs off the end and returns false.
        for (int i = 0; list != null && i < list.length(); i++) if (list.optJSONObject(i).optString("email").equals(email)) return true;
        return false;
    }

    /** UserProfile opened as a grid card opens it, with the profile the discovery search gives. */
    private static UserProfile openProfile(String id) {
        // The extra is a StreamList built from the backend's UserProfileLoad answer for this id;
        // position 1 is the index the grid test clicks when one user is listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfile.class)
                .putExtra("dataAll", new StreamList(TestBackend.call("UserProfileLoad", TestBackend.json("id", id)))).putExtra("position", 1);
        return Robolectric.buildActivity(UserProfile.class, intent).setup().get();
    }

    private static UserProfileLoad loadProfile(String id) {
        // Only the id is passed, so the screen fetches the profile itself and callers wait for its
        // views to become visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileLoad.class).putExtra("userId", id);
        return Robolectric.buildActivity(UserProfileLoad.class, intent).setup().get();
    }

    /** Signs in a man who looks for women of this age alone, and opens the home screen with its discovery grid. */
    private MainActivity gridFor(String email, int age) {
        // The trailing strings are key/value pairs for the new account: a man meeting women, with
        // a profile image.
        TestBackend.signIn(context, email, "secret1", "gender", "male", "genderMeet", "female", "image1", "http://127.0.0.1/me.png");
        // minage and maxage are both set to the same age, so the search range is exactly one year
        // wide.
        TestBackend.call("updateData", TestBackend.json("email", email, "type", "minage", "value", String.valueOf(age)));
        TestBackend.call("updateData", TestBackend.json("email", email, "type", "maxage", "value", String.valueOf(age)));
        // Reloads the profile into App; the wait below holds off building MainActivity until App
        // reports both ages, so the grid searches with the new range.
        Library.MyProfile(context);
        TestBackend.waitFor(() -> App.getInstance().getMinAge() == age && App.getInstance().getMaxAge() == age);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void cardOpensTheProfileAndTheVisitIsRecorded() throws Exception {
        // createUser returns her id, which loadProfile uses later; the lowercase username is
        // expected to show capitalised.
        String her = TestBackend.createUser("prof.her@test.example", "secret1", "username", "amani", "age", "77", "image1",
                "http://127.0.0.1/her.png");
        MainActivity main = gridFor("prof.me@test.example", 77);
        // The discovery grid lives in the fragment tagged "1".
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerView_book_fragment);
        UsersStreamAdapter adapter = (UsersStreamAdapter) grid.getAdapter();
        // Polls until the adapter reports her at a position above 0.
        TestBackend.waitFor(() -> adapter.getPosition("prof.her@test.example") > 0);
        int position = adapter.getPosition("prof.her@test.example");
        grid.scrollToPosition(position);
        // Scrolling and idling lets the RecyclerView bind the row, so
        // findViewHolderForAdapterPosition below does not return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.profileImg).performClick();
        // The click is expected to start UserProfile; the captured intent is built as the real
        // activity so it carries the adapter's extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfile.class.getName(), next.getComponent().getClassName());

        UserProfile profile = Robolectric.buildActivity(UserProfile.class, next).setup().get();
        assertEquals("Amani", ((TextView) profile.findViewById(R.id.username_txt)).getText().toString());
        assertEquals("77", ((TextView) profile.findViewById(R.id.bottom_age)).getText().toString());
        // Opening her profile must record a visit, which appears in her visitors list on the
        // backend.
        TestBackend.waitFor(() -> lists(TestBackend.call("getVisitors", TestBackend.json("email", "prof.her@test.example")), "myVisitors", "prof.me@test.example"));

        // Reopening by id alone must show the same name, with the favourite button still offering
        // to add.
        UserProfileLoad loaded = loadProfile(her);
        TestBackend.waitFor(() -> loaded.findViewById(R.id.userProfile).getVisibility() == View.VISIBLE
                && loaded.findViewById(R.id.favsLL).getVisibility() == View.VISIBLE);
        assertEquals("Amani", ((TextView) loaded.findViewById(R.id.username_txt)).getText().toString());
        assertEquals(context.getString(R.string.add_to_favorites), ((TextView) loaded.findViewById(R.id.addFavs)).getText().toString());
    }

    @Test
    public void blockingTheLastCardFromItsProfileEmptiesTheGrid() {
        TestBackend.createUser("block.her@test.example", "secret1", "username", "wanja", "age", "79", "image1", "http://127.0.0.1/her.png");
        MainActivity main = gridFor("block.me@test.example", 79);
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerView_book_fragment);
        // With one user aged 79, the adapter is expected to hold 3 items, and her card is clicked
        // at position 1.
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.profileImg).performClick();
        UserProfile profile = Robolectric.buildActivity(UserProfile.class, shadowOf(main).getNextStartedActivity()).setup().get();

        profile.findViewById(R.id.blockUser).performClick();
        // Blocking asks for confirmation in an alert dialog; its gotit button completes the block.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gotit).performClick();
        TestBackend.waitFor(profile::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Both the adapter count and the laid-out child views must drop to zero.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void mutualLikeMatchesAndTheEmojiReachesTheOtherUser() throws Exception {
        String her = TestBackend.createUser("match.her@test.example", "secret1", "username", "Zawadi");
        String me = TestBackend.signIn(context, "match.me@test.example", "secret1", "gender", "male");
        // She has already liked him on the backend, so his like completes a mutual match.
        TestBackend.call("SET_SWIPES_URL", TestBackend.json("MyId", her, "user2ID", me, "type", "liked"));

        UserProfile profile = openProfile(her);
        View like = profile.findViewById(R.id.fabLike);
        // The like button only becomes visible once the profile has loaded.
        TestBackend.waitFor(() -> like.getVisibility() == View.VISIBLE);
        like.performClick();
        // A one-element array lets the polling lambda store the dialog, since captured locals must
        // be effectively final.
        DialogMatched[] matched = new DialogMatched[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : profile.getSupportFragmentManager().getFragments()) if (f instanceof DialogMatched) matched[0] = (DialogMatched) f;
            return matched[0] != null;
        });
        // The new match must be listed among his matches.
        assertTrue(lists(TestBackend.call("chatslist_likes", TestBackend.json("sender", me)), "matches", "match.her@test.example"));

        matched[0].getView().findViewById(R.id.emojiWave).performClick();
        // Idling commits the SendEmojiDialog that the wave button adds to the match dialog's child
        // fragments under its class name.
        shadowOf(Looper.getMainLooper()).idle();
        SendEmojiDialog emoji = (SendEmojiDialog) matched[0].getChildFragmentManager().findFragmentByTag(SendEmojiDialog.class.getName());
        assertNotNull(emoji);
        emoji.getView().findViewById(R.id.btnSend).performClick();
        // The string built from this code point is the text the sent message must equal.
        String wave = new String(Character.toChars(0x1F44B));
        TestBackend.waitFor(() -> {
            JSONArray got = TestBackend.call("getMessages", TestBackend.json("myID", her, "herId", me)).optJSONArray("data");
            // Exactly one message must exist between them, so a duplicate send would fail here.
            return got.length() == 1 && got.optJSONObject(0).optString("message").equals(wave);
        });
        // After the first message is sent, the match leaves the matches list.
        TestBackend.waitFor(() -> !lists(TestBackend.call("chatslist_likes", TestBackend.json("sender", me)), "matches", "match.her@test.example"));
    }

    @Test
    public void favouriteIsMarkedKeptAndUnmarked() throws Exception {
        String her = TestBackend.createUser("fav.her@test.example", "secret1");
        TestBackend.signIn(context, "fav.me@test.example", "secret1");
        UserProfile profile = openProfile(her);
        TextView addFavs = profile.findViewById(R.id.addFavs);
        // favsLL becomes visible once the favourite state is known; only then is the button text
        // meaningful.
        TestBackend.waitFor(() -> profile.findViewById(R.id.favsLL).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.add_to_favorites), addFavs.getText().toString());
        addFavs.performClick();
        TestBackend.waitFor(() -> TestBackend.call("checkFavs", TestBackend.json("user1", "fav.me@test.example", "user2", "fav.her@test.example")).optBoolean("favs"));

        UserProfileLoad loaded = loadProfile(her);
        TextView again = loaded.findViewById(R.id.addFavs);
        // A freshly loaded profile must read the favourite back from the backend and offer
        // removal.
        TestBackend.waitFor(() -> again.getText().toString().equals(context.getString(R.string.remove_from_favorites)));
        again.performClick();
        TestBackend.waitFor(() -> !TestBackend.call("checkFavs", TestBackend.json("user1", "fav.me@test.example", "user2", "fav.her@test.example")).optBoolean("favs"));
        UserProfileLoad reloaded = loadProfile(her);
        TextView third = reloaded.findViewById(R.id.addFavs);
        // A third load after removal must offer adding again.
        TestBackend.waitFor(() -> reloaded.findViewById(R.id.favsLL).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.add_to_favorites), third.getText().toString());
    }
}
