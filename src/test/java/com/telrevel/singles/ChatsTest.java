/*
 * Drives the chats tab against a shared test backend. Each test seeds users, likes and messages
 * through ChatFixtures, then opens the tab with chatsTab and waits until the backend's answers
 * have filled it. It then clicks, swipes or sends the app's own broadcasts, and checks rows,
 * counters and stored state. rowName reads a row's name once a frame has been laid out, and
 * confirm clicks the confirm button of the latest dialog. hiddenFor reads the backend store
 * directly to see whether a delete reached the server.
 */
package com.telrevel.singles;

import static com.telrevel.singles.ChatFixtures.chatsTab;
import static com.telrevel.singles.ChatFixtures.frame;
import static com.telrevel.singles.ChatFixtures.like;
import static com.telrevel.singles.ChatFixtures.me;
import static com.telrevel.singles.ChatFixtures.next;
import static com.telrevel.singles.ChatFixtures.say;
import static com.telrevel.singles.ChatFixtures.swipe;
import static com.telrevel.singles.ChatFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.ChatFixtures.User;
import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Activities.ChatsListArchived;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;

import backend.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The chats tab: its list, paging, new chats and matches, archiving and deleting. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {
    @BeforeClass
    public static void backend() {
        // Called only so that the shared backend exists before any test seeds data; the returned
        // instance is not kept.
        TestBackend.get();
    }

    private static RecyclerView chats(ChatsListFragment tab) {
        // requireView throws if the fragment has no view yet, so call this only after chatsTab has
        // returned.
        return tab.requireView().findViewById(R.id.messages);
    }

    private static String rowName(RecyclerView list, int position) {
        // frame runs first so the list has bound a holder at that position; without it
        // findViewHolderForAdapterPosition can return null and the cast chain throws a
        // NullPointerException.
        frame();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvUsername)).getText().toString();
    }

    @Test
    public void tabShowsLikesMatchesActivityAndChatsLoadsMoreAndOpensAChat() {
        User me = me("Mia");
        User liker = user("Lena"), match = user("Mark");
        like(liker, me);
        like(match, me);
        like(me, match);
        // Twenty-one writers is one more than the 20 rows the first load brings, so the load-more
        // button must be visible and one click must add exactly the last row.
        User[] writers = new User[21];
        for (int i = 0; i < writers.length; i++) {
            writers[i] = user("Writer" + i);
            say(writers[i], me, "hello " + i);
        }

        ChatsListFragment tab = chatsTab();
        RecyclerView list = chats(tab);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 20);
        View root = tab.requireView();
        assertEquals("1", ((TextView) root.findViewById(R.id.countLikes)).getText().toString());
        RecyclerView matches = root.findViewById(R.id.list);
        assertEquals(1, matches.getAdapter().getItemCount());
        frame();
        assertEquals("Mark", ((TextView) matches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.username)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.likesMsgs).getVisibility());
        assertTrue(((TextView) root.findViewById(R.id.actType)).getText().toString().contains("Mark"));
        // Writer20 wrote last and heads the list; Writer0, the earliest, arrives only with the
        // second load, at position 20.
        assertEquals("Writer20", rowName(list, 0));

        TextView loadMore = root.findViewById(R.id.btnGlobal);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("Writer0", rowName(list, 20));

        // Tapping the top row's message area starts ChatActivity for that writer, whose id travels
        // as the herID extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyMessage).performClick();
        ChatActivity chat = next(tab.requireActivity(), ChatActivity.class);
        assertEquals(writers[20].id, chat.getIntent().getStringExtra("herID"));
    }

    @Test
    public void newChatsAndMatchesGoSecondSoTheTopRowKeepsItsPlace() {
        User me = me("Nora");
        User first = user("Olga"), second = user("Paul"), matched = user("Quinn"), earlier = user("Mark");
        like(earlier, me);
        like(me, earlier);
        ChatsListFragment tab = chatsTab();
        RecyclerView list = chats(tab), matches = tab.requireView().findViewById(R.id.list);
        // Both the empty-chats placeholder and the matches adapter are awaited, so the broadcasts
        // below reach a tab that has finished its first load.
        TestBackend.waitFor(() -> tab.requireView().findViewById(R.id.noMsgs).getVisibility() == View.VISIBLE && matches.getAdapter() != null);

        for (User from : new User[]{first, second}) {
            // What FirebaseMessaging broadcasts when a message arrives.
            tab.requireActivity().sendBroadcast(new Intent("UpdateLikes").putExtra("activity", "msgs").putExtra("heremail", from.email)
                    .putExtra("username", from.name).putExtra("id", from.id).putExtra("message", "hi from " + from.name)
                    .putExtra("image", ChatFixtures.image(from.name)).setPackage(tab.requireActivity().getPackageName()));
            // A frame after each broadcast lets the receiver handle it before the next one is
            // sent, which fixes the order the rows arrive in.
            frame();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // Olga stays on top although Paul wrote later: the second new chat goes in at position 1,
        // so the top row keeps its place.
        assertEquals("Olga", rowName(list, 0));
        assertEquals("Paul", rowName(list, 1));
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.noMsgs).getVisibility());

        // Liking back someone who liked me is a match, which the chats tab shows at once.
        like(matched, me);
        // SetSwipes with "liked" records my like of Quinn in the app, as a swipe would.
        Library.SetSwipes(tab.requireActivity(), matched.name, ChatFixtures.image("Quinn"), "liked", matched.email, matched.id);
        TestBackend.waitFor(() -> matches.getAdapter().getItemCount() == 2);
        frame();
        // The earlier match, Mark, keeps position 0 and Quinn comes in second, the same rule as
        // for chats.
        assertEquals("Mark", ((TextView) matches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.username)).getText().toString());
        assertEquals("Quinn", ((TextView) matches.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.username)).getText().toString());
    }

    private static void confirm() {
        // If no dialog has been shown, dialog is null and the next line throws, so call this only
        // right after a swipe.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.tv_dialog_logout_confirm).performClick();
        frame();
    }

    /**
     * Returns the hiddenFor state of the first stored message from other to me. The AssertionError
     * makes a missing message fail the test rather than read as not hidden.
     */
    private static boolean hiddenFor(User me, User other) {
        for (Store.Message m : TestBackend.get().store().messages()) {
            if (m.sender.equals(other.id) && m.receiver.equals(me.id)) return m.hiddenFor.contains(me.id);
        }
        throw new AssertionError("no message from " + other.name);
    }

    @Test
    public void swipingArchivesOrDeletesAChat() {
        User me = me("Rita");
        User kept = user("Sam"), archived = user("Tom"), deleted = user("Uma");
        // Uma writes last, so she is the top row that both swipes below act on.
        for (User u : new User[]{kept, archived, deleted}) say(u, me, "hey, it's " + u.name);
        ChatsListFragment tab = chatsTab();
        RecyclerView list = chats(tab);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Uma", rowName(list, 0));

        // A swipe with true deletes; once it is confirmed, the server marks Uma's messages hidden
        // for me.
        swipe(list, 0, true);
        confirm();
        // The delete goes through the backend, so the test waits for it; the archive below is
        // checked in SharedPreference instead.
        TestBackend.waitFor(() -> hiddenFor(me, deleted));
        // After the delete Tom is at position 0, and a swipe with false archives him.
        swipe(list, 0, false);
        confirm();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sam", rowName(list, 0));
        assertEquals("1", ((TextView) tab.requireView().findViewById(R.id.countArchives)).getText().toString());
        assertTrue(new SharedPreference(RuntimeEnvironment.getApplication()).isUserArchived(archived.id));
        assertFalse(hiddenFor(me, kept));
    }

    @Test
    public void archivedChatsCanBeUnarchivedOrDeleted() {
        User me = me("Vera");
        User back = user("Walt"), gone = user("Xena");
        say(back, me, "still there?");
        say(gone, me, "bye");
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        // Archiving both chats before the tab opens keeps them out of the main list, so noMsgs
        // shows and countArchives reads "2".
        preference.archiveUser(back.id);
        preference.archiveUser(gone.id);
        ChatsListFragment tab = chatsTab();
        RecyclerView list = chats(tab);
        TestBackend.waitFor(() -> tab.requireView().findViewById(R.id.noMsgs).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) tab.requireView().findViewById(R.id.countArchives)).getText().toString());

        tab.requireView().findViewById(R.id.archived).performClick();
        ChatsListArchived archive = next(tab.requireActivity(), ChatsListArchived.class);
        RecyclerView archivedList = archive.findViewById(R.id.messages);
        assertEquals(2, archivedList.getAdapter().getItemCount());
        // The test does not fix the order of the archive, so Xena's position is looked up.
        int goneAt = rowName(archivedList, 0).equals("Xena") ? 0 : 1;

        swipe(archivedList, goneAt, true);
        confirm();
        TestBackend.waitFor(() -> hiddenFor(me, gone));
        // After the delete Walt is the only row; in the archive a swipe with false unarchives.
        swipe(archivedList, 0, false);
        confirm();

        assertEquals(0, archivedList.getAdapter().getItemCount());
        // The unarchived chat shows again in the main tab's list, which was not reopened, and its
        // archive flag is cleared.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Walt", rowName(list, 0));
        assertFalse(preference.isUserArchived(back.id));
    }

    @Test
    public void confirmingADeleteActsOnTheSwipedChatEvenIfANewMessageMovedIt() {
        User me = me("Yara");
        User a = user("Zack"), b = user("Abel");
        say(a, me, "first");
        say(b, me, "second");
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        preference.archiveUser(a.id);
        preference.archiveUser(b.id);
        ChatsListFragment tab = chatsTab();
        TestBackend.waitFor(() -> tab.requireView().findViewById(R.id.noMsgs).getVisibility() == View.VISIBLE);
        tab.requireView().findViewById(R.id.archived).performClick();
        ChatsListArchived archive = next(tab.requireActivity(), ChatsListArchived.class);
        RecyclerView archivedList = archive.findViewById(R.id.messages);
        // Whichever chat is on top gets swiped; other is the one that will move.
        User swiped = rowName(archivedList, 0).equals(a.name) ? a : b, other = swiped == a ? b : a;

        swipe(archivedList, 0, true);
        // While the dialog is open, the other chat's new message moves it to the top.
        tab.requireActivity().sendBroadcast(new Intent("UpdateLikes").putExtra("activity", "msgs").putExtra("heremail", other.email)
                .putExtra("username", other.name).putExtra("id", other.id).putExtra("message", "still there?")
                .putExtra("image", ChatFixtures.image(other.name)).putExtra("archivechat", "true").setPackage(tab.requireActivity().getPackageName()));
        // The broadcast carries archivechat "true", so it is aimed at the archived list while the
        // dialog is still open.
        frame();
        // Checks that the swiped chat really has left position 0 before confirming; otherwise the
        // test would not cover a moved row.
        assertEquals(other.name, rowName(archivedList, 0));
        confirm();

        // Only the chat that was swiped is deleted, not the one now at the swiped position.
        assertEquals(1, archivedList.getAdapter().getItemCount());
        assertEquals(other.name, rowName(archivedList, 0));
        TestBackend.waitFor(() -> hiddenFor(me, swiped));
        assertFalse(hiddenFor(me, other));
    }
}
