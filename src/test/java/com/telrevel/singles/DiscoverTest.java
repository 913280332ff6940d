/*
 * Exercises the Encounters discovery grid in MainActivity against the shared test backend. Tests
 * create users, sign one in and build MainActivity, then wait on the grid's UsersStreamAdapter
 * while driving paging, refresh, the filter and grid dialogs, and the mood sheet. The adapter
 * counts its cards plus 2, cards start at position 1, and getPosition gives -1 for an email it
 * does not hold. Each test signs in its own email and uses ages that the other tests' women do not
 * share, and settle runs around every test so late replies stay with their own test.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.Countries;
import com.telrevel.singles.Main.Adapters.UsersStreamAdapter;
import com.telrevel.singles.Main.Dialogs.DialogGrid;
import com.telrevel.singles.Main.Fragments.BSDmoods;
import com.telrevel.singles.Main.Fragments.DialogFilter;
import com.telrevel.singles.Main.Fragments.Encounters;
import com.telrevel.singles.Main.Helpers.Library;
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

import java.time.Duration;

/** Discovery: the Encounters grid fed by encv5.php, its paging, refresh and the free user's gate. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /**
     * The application context, used for signing in, the Library calls and every SharedPreference
     * read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Called only so that the shared backend exists before any test runs; the result is not
        // kept.
        TestBackend.get();
    }

    /** Calls still in flight from the test before, or from this one, answer within their own test. */
    @Before
    @After
    public void settle() {
        TestBackend.settle(500);
    }

    /** Signs in a man of 30 who looks for women aged min..max, as his server record says. */
    private String signInLookingFor(String email, int min, int max) throws Exception {
        // Extra arguments are key/value pairs stored on the new user's record; image1 gives the
        // profile a picture.
        String id = TestBackend.signIn(context, email, "secret1", "gender", "male", "genderMeet", "female", "age", "30",
                "image1", "http://127.0.0.1/me.png");
        // The age range is written to the server record first, because the app reads it from there
        // and not from a local setting.
        TestBackend.call("updateData", new JSONObject().put("email", email).put("type", "minage").put("value", String.valueOf(min)));
        TestBackend.call("updateData", new JSONObject().put("email", email).put("type", "maxage").put("value", String.valueOf(max)));
        // MyProfile reloads the profile into App. The wait ends only once both bounds have
        // arrived, so the grid request built later carries the range.
        Library.MyProfile(context);
        TestBackend.waitFor(() -> App.getInstance().getMinAge() == min && App.getInstance().getMaxAge() == max);
        return id;
    }

    private static String woman(String email, int age) {
        return TestBackend.createUser(email, "secret1", "username", email.substring(0, email.indexOf('@')), "age", String.valueOf(age));
    }

    /** Drags a thumb of a RangeSeekBar (as laid out, 26dp thumbs) from one value to another of its range. */
    private static void drag(View bar, float min, float max, float from, float to) {
        // Thumbs are 26dp wide, so a thumb's centre can move only from radius past the left
        // padding to radius short of the right.
        float radius = 13 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + radius, width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * radius;
        // Values map linearly across the track: on an 18..99 bar, 60 lies at (60-18)/81, about
        // 0.52 of the width from left.
        float fromX = left + (from - min) / (max - min) * width, toX = left + (to - min) / (max - min) * width;
        long t = SystemClock.uptimeMillis();
        // Down, move and up are sent 10ms apart at y=5, a point inside the bar's height, so the
        // bar treats them as one drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    /** The view of the fragment of this class that the activity shows (an overlay or a sheet). */
    private static View shown(MainActivity main, Class<? extends Fragment> type) {
        // The first attached fragment of the type wins; if none is attached the test fails with
        // the class's name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView grid(MainActivity main) {
        // The fragment tagged "1" is Encounters (the refresh test casts it), whose grid is this
        // RecyclerView.
        return main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerView_book_fragment);
    }

    @Test
    public void gridLoadsAndPagesWithoutBlockedHiddenOrSelf() throws Exception {
        // With i%4 the 22 women are aged 91 to 94, all inside the 91–94 range signed in below.
        // Twenty-two is more than one page.
        for (int i = 0; i < 22; i++) woman("disc.w" + i + "@test.example", 91 + i % 4);
        String hidden = woman("disc.hidden@test.example", 92);
        // hide_me is set on the server record only, so the grid can drop her only from what the
        // server sends.
        TestBackend.call("updateData", new JSONObject().put("email", "disc.hidden@test.example").put("type", "hide_me").put("value", "true"));
        String blocker = woman("disc.blocker@test.example", 93);
        String me = signInLookingFor("disc.me@test.example", 91, 94);
        // The blocker blocks me (MyId is hers, HerId mine), so her card must be left out of my
        // grid.
        TestBackend.call("BLOCKUSER", new JSONObject().put("MyId", blocker).put("HerId", me));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(main);
        UsersStreamAdapter adapter = (UsersStreamAdapter) grid.getAdapter();
        // The first page holds 20 of the 22 women, plus the adapter's 2 extra items.
        TestBackend.waitFor(() -> adapter.getItemCount() == 20 + 2);
        // Idling the main looper lays out the holders that findViewHolderForAdapterPosition reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(1);
        assertTrue(((TextView) first.itemView.findViewById(R.id.nameAge)).getText().toString().startsWith("Disc.w"));

        // Scrolling to the last item asks for the next page, and the idle lets its request go out.
        grid.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.waitFor(() -> adapter.getItemCount() == 22 + 2);
        // Every woman is listed after paging, and each getPosition is above 0 because position 0
        // is not a card.
        for (int i = 0; i < 22; i++) assertTrue(adapter.getPosition("disc.w" + i + "@test.example") > 0);
        assertEquals(-1, adapter.getPosition("disc.hidden@test.example"));
        assertEquals(-1, adapter.getPosition("disc.blocker@test.example"));
        assertEquals(-1, adapter.getPosition("disc.me@test.example"));
    }

    @Test
    public void freeManSeesLockedCardsUntilTheServerSaysPremiumAndRefreshes() throws Exception {
        // Eight women aged 96 to 98 fill the 96–98 range, enough to reach past the cards a free
        // user may see.
        for (int i = 0; i < 8; i++) woman("gate.w" + i + "@test.example", 96 + i % 3);
        String me = signInLookingFor("gate.me@test.example", 96, 98);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Encounters encounters = (Encounters) main.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView grid = grid(main);
        UsersStreamAdapter adapter = (UsersStreamAdapter) grid.getAdapter();
        TestBackend.waitFor(() -> adapter.getItemCount() == 8 + 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // For a free man the fifth card is open and the sixth has its cover (hideImg) shown.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.hideImg).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.hideImg).getVisibility());

        woman("gate.late@test.example", 97);
        // While he is free, a refresh does not bring in the woman created after the first load, so
        // the count stays at 10.
        encounters.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(8 + 2, adapter.getItemCount());

        // Premium is set on the server only; MyPremium fetches it, and the wait ends once App
        // reports it.
        TestBackend.get().store().setPremium(me, true, "2027-01-31");
        Library.MyPremium(context);
        TestBackend.waitFor(() -> App.getInstance().getPremium());
        encounters.onRefresh();
        // Now premium, a refresh brings the late woman in (9 cards plus 2), and the sixth card is
        // uncovered.
        TestBackend.waitFor(() -> adapter.getItemCount() == 9 + 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.hideImg).getVisibility());
    }

    @Test
    public void filterSetsGenderAgeSortDistanceAndVerifiedAndReloadsTheGrid() throws Exception {
        // The man is 82 and verified; the woman is also 82 but has no gender and no verified flag.
        String man = TestBackend.createUser("filter.m@test.example", "secret1", "username", "Filterman", "gender", "male",
                "genderMeet", "female", "age", "82");
        TestBackend.call("updateData", new JSONObject().put("email", "filter.m@test.example").put("type", "verified").put("value", "true"));
        TestBackend.createUser("filter.w@test.example", "secret1", "genderMeet", "female", "age", "82");
        String me = TestBackend.signIn(context, "filter.me@test.example", "secret1", "genderMeet", "female", "image1", "http://127.0.0.1/me.png");
        TestBackend.call("updateData", new JSONObject().put("email", "filter.me@test.example").put("type", "verified").put("value", "true"));
        Library.MyProfile(context);
        TestBackend.waitFor(() -> App.getInstance().getVerified().equals("true"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UsersStreamAdapter adapter = (UsersStreamAdapter) grid(main).getAdapter();
        View runOut = main.findViewById(R.id.filterUsers);
        TestBackend.waitFor(() -> adapter.getItemCount() > 0 || runOut.getVisibility() == View.VISIBLE);
        assertEquals(-1, adapter.getPosition("filter.m@test.example"));

        main.findViewById(R.id.icon_filter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestBackend.settle(1000);
        View dialog = shown(main, DialogFilter.class);
        dialog.findViewById(R.id.filterM).performClick();
        View ages = dialog.findViewById(R.id.rangeBar);
        // After both drags the label reads "80 - 85", the band that holds the 82-year-olds.
        drag(ages, 18, 99, 60, 85.5f);
        TestBackend.settle(1000);
        drag(ages, 18, 99, 18, 80.5f);
        // The distance bar runs from 5 to 1000; dragging its thumb from 1000 to 300.5 saves 300 in
        // distancePrefs.
        drag(dialog.findViewById(R.id.rangeBar_distance), 5, 1000, 1000, 300.5f);
        dialog.findViewById(R.id.filterR).performClick();
        dialog.findViewById(R.id.sb_RLMC).performClick();
        assertEquals("80 - 85", ((TextView) dialog.findViewById(R.id.rangeBarLabel)).getText().toString());
        dialog.findViewById(R.id.moreTxt).performClick();
        // moreTxt opens the Countries activity; only the started intent is checked.
        assertEquals(Countries.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.applyTxt).performClick();
        // Applying the filter reloads the grid, and the man now appears.
        TestBackend.waitFor(() -> adapter.getPosition("filter.m@test.example") > 0);
        // The woman is still left out.
        assertEquals(-1, adapter.getPosition("filter.w@test.example"));
        // The chosen gender and ages reach the server record, while sort order, distance and
        // verified-only stay in local preferences.
        Store.User stored = TestBackend.user(me);
        assertEquals("male", stored.get("genderMeet"));
        assertEquals("80", stored.get("minage"));
        assertEquals("85", stored.get("maxage"));
        SharedPreference preference = new SharedPreference(context);
        assertEquals("Balanced", preference.getMyString("filterU"));
        assertEquals(300, preference.getInt("distancePrefs", 0));
        assertTrue(preference.getBoolean("verifiedp"));
    }

    @Test
    public void gridColumnsAndMoodAreSet() throws Exception {
        String me = TestBackend.signIn(context, "grid.me@test.example", "secret1", "image1", "http://127.0.0.1/me.png");
        woman("grid.w@test.example", 25);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(main);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // The settle lets the grid's own load finish before the dialogs change the layout.
        TestBackend.settle(1000);

        main.findViewById(R.id.icon_grid).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View dialog = shown(main, DialogGrid.class);
        // Choosing filterN and applying gives two columns, both in the layout manager and in App.
        dialog.findViewById(R.id.filterN).performClick();
        dialog.findViewById(R.id.applyTxt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, App.getInstance().getGrid());

        main.findViewById(R.id.moodBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Picking the flirty mood saves "Feeling flirty" on the server record and in App.
        shown(main, BSDmoods.class).findViewById(R.id.flirty).performClick();
        TestBackend.waitFor(() -> TestBackend.user(me).get("mood").equals("Feeling flirty"));
        assertEquals("Feeling flirty", App.getInstance().getMood());
    }
}
