/*
 * Robolectric tests of a chat's block and report sheet and of the blocked users screen. Each test
 * creates a signed-in account and one other account through ChatFixtures and seeds one or more
 * messages on TestBackend. It opens the chats tab and reaches ChatActivity's sheet through
 * sheet(). Report flows step through the reason, sub-reason, details and evidence screens with
 * pick(), each screen built from the intent the previous one started. finish() then submits the
 * report and reads it back from the store. Outcomes are checked against TestBackend's store as
 * well as the views.
 */
package com.telrevel.singles;

import static com.telrevel.singles.ChatFixtures.call;
import static com.telrevel.singles.ChatFixtures.chatsTab;
import static com.telrevel.singles.ChatFixtures.frame;
import static com.telrevel.singles.ChatFixtures.image;
import static com.telrevel.singles.ChatFixtures.me;
import static com.telrevel.singles.ChatFixtures.next;
import static com.telrevel.singles.ChatFixtures.say;
import static com.telrevel.singles.ChatFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.ChatFixtures.User;
import com.telrevel.singles.Main.Activities.BlockedUsers;
import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Fragments.BlockReportBSD;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Report.ReportDetails;
import com.telrevel.singles.Main.Report.ReportDetails2;
import com.telrevel.singles.Main.Report.ReportImages;
import com.telrevel.singles.Main.Report.ReportMessages;
import com.telrevel.singles.Main.Report.ReportReason;
import com.telrevel.singles.Main.Report.ReportReason2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Blocking, deleting all chats and reporting from a chat, and the blocked users screen. */
@RunWith(RobolectricTestRunner.class)
public class BlockReportTest {
    @BeforeClass
    public static void backend() {
        // Fetching the backend once per class makes sure it exists before the first test creates
        // accounts.
        TestBackend.get();
    }

    /** Opens the chat with the only person in the chats tab and its block and report sheet. */
    private static BlockReportBSD sheet(ChatsListFragment tab) {
        RecyclerView list = tab.requireView().findViewById(R.id.messages);
        // This waits for exactly one row, so callers must leave one conversation in the tab.
        // frame() then lays the row out, because findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        frame();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyMessage).performClick();
        ChatActivity chat = next(tab.requireActivity(), ChatActivity.class);
        chat.findViewById(R.id.block).performClick();
        frame();
        // ChatActivity shows the sheet under this tag. If no sheet is shown, the result is null
        // and the caller's first view lookup fails.
        return (BlockReportBSD) chat.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
    }

    private static boolean blocked(User me, User her) {
        // Only the link from me to her counts, so a block in the other direction does not satisfy
        // this check.
        return TestBackend.get().store().blocks().stream().anyMatch(l -> l.from.equals(me.id) && l.to.equals(her.id));
    }

    @Test
    public void blockingFromTheChatHidesTheUser() {
        User me = me("Abby");
        User her = user("Bart");
        say(her, me, "you there?");
        ChatsListFragment tab = chatsTab();
        BlockReportBSD sheet = sheet(tab);
        Activity chat = sheet.requireActivity();

        sheet.requireView().findViewById(R.id.block).performClick();
        frame();
        // The block button opens a confirmation dialog, and its gotit view confirms. ChatActivity
        // then finishes, which waitFor polls for.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gotit).performClick();
        TestBackend.waitFor(chat::isFinishing);
        assertTrue(blocked(me, her));

        // Resuming the tab host reloads the chats list. The blocked user's conversation must then
        // be gone.
        ChatFixtures.tabHost.pause().resume();
        frame();
        assertEquals(0, ((RecyclerView) tab.requireView().findViewById(R.id.messages)).getAdapter().getItemCount());
    }

    @Test
    public void allChatsCanBeDeletedFromTheChat() {
        User me = me("Cara");
        User her = user("Dirk");
        say(her, me, "first");
        // Messages in both directions are seeded, so the check below proves that both sides are
        // deleted.
        say(me, her, "second");
        BlockReportBSD sheet = sheet(chatsTab());
        Activity chat = sheet.requireActivity();

        sheet.requireView().findViewById(R.id.dltChats).performClick();
        frame();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gotit).performClick();
        TestBackend.waitFor(chat::isFinishing);
        assertTrue(TestBackend.get().store().messages().stream().noneMatch(m -> m.sender.equals(her.id) && m.receiver.equals(me.id)
                || m.sender.equals(me.id) && m.receiver.equals(her.id)));
    }

    /** Taps the row of the list that shows the text, then Continue, and returns the next screen. */
    private static <T extends Activity> T pick(Activity screen, String choice, Class<T> nextScreen) {
        RecyclerView list = screen.findViewById(R.id.reportRecycler);
        frame();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling first gives the row a view holder. Rows off screen have none, and the
            // lookup would throw.
            list.scrollToPosition(i);
            frame();
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name);
            // A null choice takes the first row. If no row's name matches, the loop ends and the
            // method fails with an AssertionError.
            if (choice == null || name.getText().toString().equals(choice)) {
                // Tapping the row selects it, and Continue then starts the next screen, which
                // next() builds from its intent.
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lyMessage).performClick();
                screen.findViewById(R.id.btnContinue).performClick();
                return next(screen, nextScreen);
            }
        }
        throw new AssertionError("no row " + choice);
    }

    private static Map<String, Object> finish(ReportDetails2 details, String comment) {
        ((EditText) details.findViewById(R.id.comment)).setText(comment);
        // Continue must already be enabled once a comment is typed.
        assertTrue(details.findViewById(R.id.btnContinue).isEnabled());
        details.findViewById(R.id.btnContinue).performClick();
        // The comment text identifies the report, so each test uses its own comment to find the
        // row it just sent.
        TestBackend.waitFor(() -> TestBackend.get().store().reports().stream().anyMatch(r -> comment.equals(r.get("details2"))));
        return TestBackend.get().store().reports().stream().filter(r -> comment.equals(r.get("details2"))).findFirst().get();
    }

    @Test
    public void aMessageIsReportedFromTheChat() {
        User me = me("Edna");
        User her = user("Fred");
        say(her, me, "send me money");
        BlockReportBSD sheet = sheet(chatsTab());
        sheet.requireView().findViewById(R.id.report).performClick();
        ReportReason reason = next(sheet.requireActivity(), ReportReason.class);

        ReportReason2 reason2 = pick(reason, "Something they messaged me here", ReportReason2.class);
        ReportDetails details = pick(reason2, "Abusive/hateful/threatening behaviour", ReportDetails.class);
        ReportMessages messages = pick(details, "Harassment or bullying", ReportMessages.class);
        RecyclerView list = messages.findViewById(R.id.reportRecycler);
        // The reported chat's messages load asynchronously. pick() needs the single message row
        // present first.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Map<String, Object> report = finish(pick(messages, "send me money", ReportDetails2.class), "He keeps asking for money");

        // Reports name both users by email, not by id.
        assertEquals(me.email, report.get("MyId"));
        assertEquals(her.email, report.get("HerId"));
        assertEquals("Something they messaged me here", report.get("reason1"));
        assertEquals("Abusive/hateful/threatening behaviour", report.get("reason2"));
        assertEquals("Harassment or bullying", report.get("details1"));
        // The selected messages are stored as one bracketed list string.
        assertEquals("[send me money]", report.get("messages"));
    }

    @Test
    public void aProfilePhotoIsReportedFromTheChat() {
        User me = me("Gail");
        User her = user("Hank");
        say(her, me, "nice pics?");
        BlockReportBSD sheet = sheet(chatsTab());
        sheet.requireView().findViewById(R.id.report).performClick();
        ReportReason reason = next(sheet.requireActivity(), ReportReason.class);

        ReportReason2 reason2 = pick(reason, "Their profile photos", ReportReason2.class);
        ReportDetails details = pick(reason2, "Nudity or something sexually explicit", ReportDetails.class);
        ReportImages images = pick(details, "Nudity", ReportImages.class);
        RecyclerView grid = images.findViewById(R.id.reportRecycler);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        frame();
        // Tapping the photo selects it for the report before Continue.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewMain).performClick();
        images.findViewById(R.id.btnContinue).performClick();
        Map<String, Object> report = finish(next(images, ReportDetails2.class), "Not a photo of him");

        assertEquals(her.email, report.get("HerId"));
        assertEquals("Their profile photos", report.get("reason1"));
        assertEquals("Nudity", report.get("details1"));
        // The only photo is the one ChatFixtures.user stored as image1, so the list holds that one
        // URL.
        assertEquals("[" + image("Hank") + "]", report.get("images"));
    }

    @Test
    public void blockedUsersAreListedAndCanBeUnblocked() {
        User me = me("Iris");
        User her = user("Jake");
        // The block is made directly on the backend, so this test covers only the blocked users
        // screen.
        call("BLOCKUSER", "MyId", me.id, "HerId", her.id);
        ChatsListFragment tab = chatsTab();
        tab.requireView().findViewById(R.id.icon_blocked).performClick();
        BlockedUsers screen = next(tab.requireActivity(), BlockedUsers.class);
        RecyclerView list = screen.findViewById(R.id.messages);
        // The adapter stays null until the first load, so it is checked before its count.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        frame();
        assertEquals("Jake", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.username)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyMessage).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping a row opens a list dialog, and the second entry must be Unblock.
        assertEquals("Unblock", shadowOf(dialog).getItems()[1].toString());
        shadowOf(dialog).clickOnItem(1);
        TestBackend.waitFor(() -> !blocked(me, her));
        // Once the backend drops the block, the screen's list is empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
