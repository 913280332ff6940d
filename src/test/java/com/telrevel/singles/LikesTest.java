/*
 * Covers the screens listing people who acted on the signed-in user, and the passport country
 * list, all under Robolectric. Each test creates users and records likes or activities through
 * direct backend calls, then opens the screen and polls its RecyclerView until the expected row
 * count appears. Results are also checked by calling the backend's list endpoints and counting the
 * returned JSON arrays. Premium-only behaviour is switched on by granting premium on the backend
 * and having the app re-check it, which the tests require before the screens that depend on it are
 * built.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.Countries;
import com.telrevel.singles.Main.Activities.LikesMe;
import com.telrevel.singles.Main.Activities.ProfileVisitors;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Dialogs.DialogMatched;
import com.telrevel.singles.Main.Fragments.Activities;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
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

/** Who liked the user (LikesMe), their activities, their visitors and the passport countries. */
@RunWith(RobolectricTestRunner.class)
public class LikesTest {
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
     * Returns the length of the array under key, or -1 when the key is missing or is not an array,
     * so a missing list is never mistaken for an empty one.
     */
    private static int count(JSONObject answer, String key) {
        JSONArray list = answer.optJSONArray(key);
        return list == null ? -1 : list.length();
    }

    /** Makes the user premium on the stand-in (the test's own call) and lets the app learn it through checkPremium. */
    private void premium(String id) {
        TestBackend.get().store().setPremium(id, true, "2027-01-31");
        Library.MyPremium(context);
        TestBackend.waitFor(() -> App.getInstance().getPremium());
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Idles 100 ms so the list lays out; the holder is null if that row has not been laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void likesMeListsLikersAndLikingBackMatchesOnlyForPremium() {
        String me = TestBackend.signIn(context, "likes.me@test.example", "secret1", "gender", "male");
        String her = TestBackend.createUser("likes.her@test.example", "secret1", "username", "Neema");
        String other = TestBackend.createUser("likes.other@test.example", "secret1", "username", "Other");
        TestBackend.call("SET_SWIPES_URL", TestBackend.json("MyId", her, "user2ID", me, "type", "liked"));
        TestBackend.call("SET_SWIPES_URL", TestBackend.json("MyId", other, "user2ID", me, "type", "liked"));

        LikesMe free = Robolectric.buildActivity(LikesMe.class).setup().get();
        RecyclerView list = free.findViewById(R.id.myLikes);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        row(list, 0).itemView.findViewById(R.id.like).performClick();
        assertEquals(InAppPremium.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, count(TestBackend.call("getLikes", TestBackend.json("email", "likes.me@test.example")), "myLikes"));

        premium(me);
        LikesMe paid = Robolectric.buildActivity(LikesMe.class).setup().get();
        RecyclerView likes = paid.findViewById(R.id.myLikes);
        TestBackend.waitFor(() -> likes.getAdapter() != null && likes.getAdapter().getItemCount() == 2);
        row(likes, 1).itemView.findViewById(R.id.like).performClick();
        row(likes, 0).itemView.findViewById(R.id.dislike).performClick();
        TestBackend.waitFor(() -> {
            for (Fragment f : paid.getSupportFragmentManager().getFragments()) if (f instanceof DialogMatched) return true;
            return false;
        });
        TestBackend.waitFor(() -> count(TestBackend.call("getLikes", TestBackend.json("email", "likes.me@test.example")), "myLikes") == 0);
        assertEquals(1, count(TestBackend.call("chatslist_likes", TestBackend.json("sender", me)), "matches"));
    }

    @Test
    public void activitiesListVisitsLikesAndFavouritesAndDeletesToTheLast() {
        String me = TestBackend.signIn(context, "acts.me@test.example", "secret1");
        TestBackend.createUser("acts.a@test.example", "secret1", "username", "Visitor");
        TestBackend.createUser("acts.b@test.example", "secret1", "username", "Liker");
        TestBackend.createUser("acts.c@test.example", "secret1", "username", "Fan");
        TestBackend.call("activityRecords", TestBackend.json("from", "acts.a@test.example", "recipient", "acts.me@test.example", "type", "visitor"));
        TestBackend.call("activityRecords", TestBackend.json("from", "acts.b@test.example", "recipient", "acts.me@test.example", "type", "liked"));
        TestBackend.call("activityRecords", TestBackend.json("from", "acts.c@test.example", "recipient", "acts.me@test.example", "type", "favorite"));
        premium(me);
        Constant.reloadActs = false; // left by an earlier test: the screen's resume would load the list a second time

        Activities activities = Robolectric.buildActivity(Activities.class).setup().get();
        RecyclerView list = activities.findViewById(R.id.messages);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Fan", ((TextView) row(list, 0).itemView.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("Favorited You", ((TextView) row(list, 0).itemView.findViewById(R.id.tvTimeago)).getText().toString());
        assertTrue(((TextView) row(list, 1).itemView.findViewById(R.id.tvTimeago)).getText().toString().startsWith("Liked you"));
        assertTrue(((TextView) row(list, 2).itemView.findViewById(R.id.tvTimeago)).getText().toString().startsWith("Visited you"));

        // Trace: at left = 2 row 1 is tapped, leaving two rows; at left = 1 and 0 row 0 is tapped.
        // The dialog's second option removes the row, the adapter count drops at once, and the
        // backend list is polled to the same count.
        for (int left = 2; left >= 0; left--) {
            row(list, left == 2 ? 1 : 0).itemView.findViewById(R.id.lyMessage).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals(left, list.getAdapter().getItemCount());
            // A copy is needed because the lambda can only capture an effectively final value.
            int expected = left;
            TestBackend.waitFor(() -> count(TestBackend.call("getActivities", TestBackend.json("email", "acts.me@test.example")), "myActs") == expected);
        }
    }

    @Test
    public void visitorsAreListedAndTheCountryChoiceIsKept() {
        TestBackend.signIn(context, "visits.me@test.example", "secret1");
        TestBackend.createUser("visits.a@test.example", "secret1", "username", "Baraka");
        TestBackend.call("activityRecords", TestBackend.json("from", "visits.a@test.example", "recipient", "visits.me@test.example", "type", "visitor"));

        ProfileVisitors visitors = Robolectric.buildActivity(ProfileVisitors.class).setup().get();
        RecyclerView list = visitors.findViewById(R.id.messages);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The visitor's name is shown through Library.getHideName, so the expected text comes from
        // the same call.
        assertEquals(Library.getHideName("Baraka"), ((TextView) row(list, 0).itemView.findViewById(R.id.tvUsername)).getText().toString());
        assertTrue(((TextView) row(list, 0).itemView.findViewById(R.id.tvTimeago)).getText().toString().startsWith("Visited you"));

        Countries countries = Robolectric.buildActivity(Countries.class).setup().get();
        RecyclerView ctries = countries.findViewById(R.id.messages);
        // More than one row is needed so that row 1 exists.
        TestBackend.waitFor(() -> ctries.getAdapter() != null && ctries.getAdapter().getItemCount() > 1);
        TextView name = row(ctries, 1).itemView.findViewById(R.id.name);
        assertEquals("Uganda", name.getText().toString());
        row(ctries, 1).itemView.findViewById(R.id.lyMessage).performClick();
        // Picking a country stores its code under "passport" and closes the screen.
        assertEquals("UG", new SharedPreference(context).getMyString("passport"));
        assertTrue(countries.isFinishing());
    }
}
