/*
 * Tests the support features against the test backend. These are the chat with the team
 * (ChatAdmin), the team messages stored in SQLite and shown in the chats tab and ChatTeamHafroar,
 * and the Support mail form. supportChat builds the chat and waits for its first load, and row
 * brings a list position on screen and returns its view. sent looks in the backend store for the
 * message this user sent of a given kind. Sends are asynchronous, so tests wait until sent finds
 * the message before checking its content and the row that shows it.
 */
package com.telrevel.singles;

import static com.telrevel.singles.ChatFixtures.chatsTab;
import static com.telrevel.singles.ChatFixtures.frame;
import static com.telrevel.singles.ChatFixtures.me;
import static com.telrevel.singles.ChatFixtures.next;
import static com.telrevel.singles.ChatFixtures.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.ChatFixtures.User;
import com.telrevel.singles.Main.Activities.ChatAdmin;
import com.telrevel.singles.Main.Activities.ChatTeamHafroar;
import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Activities.Support;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Fragments.DialogFilter;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;

import backend.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** Support: the chat with the team, the team's messages kept on the phone, and the support form. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    private static ChatAdmin supportChat() {
        ChatAdmin chat = Robolectric.buildActivity(ChatAdmin.class, new Intent(RuntimeEnvironment.getApplication(), ChatAdmin.class)).setup().get();
        // The chat is ready only after its first load, which progressBarMsg going GONE marks.
        TestBackend.waitFor(() -> chat.findViewById(R.id.progressBarMsg).getVisibility() == View.GONE);
        frame();
        return chat;
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled there and a frame is run first.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Store.Message sent(User me, String kind) {
        for (Store.Message m : TestBackend.get().store().adminMessages()) {
            // Returns the first match in store order. It returns null while this user has sent
            // nothing of that kind, which is what the waits poll on.
            if (m.sender.equals(me.id) && m.kind.equals(kind)) return m;
        }
        return null;
    }

    @Test
    public void supportChatShowsTheTeamsAnswerSendsTextAndOffersShortcuts() {
        User me = me("Kate");
        // The team's message is stored before the chat opens, so it fills row 0 on the left side.
        TestBackend.get().store().addAdminMessage(me.id, "How can we help?");
        ChatAdmin chat = supportChat();
        assertEquals("How can we help?", ((TextView) row(chat, 0).findViewById(R.id.left_message)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.faqNSV).getVisibility());

        // The FAQ shortcuts stay visible until chatLL is clicked.
        chat.findViewById(R.id.chatLL).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.faqNSV).getVisibility());
        ((EditText) chat.findViewById(R.id.messageBox)).setText("My payment failed");
        chat.findViewById(R.id.sendTxtBtn).performClick();
        TestBackend.waitFor(() -> sent(me, "text") != null);
        assertEquals("My payment failed", sent(me, "text").content);
        // The sent text shows as row 1 on the right, after the team's row 0.
        assertEquals("My payment failed", ((TextView) row(chat, 1).findViewById(R.id.right_message)).getText().toString());

        // editLL opens EditProfile and finishes the chat.
        chat.findViewById(R.id.editLL).performClick();
        nextIntent(chat, EditProfile.class);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void supportChatSendsAPictureWithACaption() throws Exception {
        User me = me("Liam");
        ChatAdmin chat = supportChat();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screenshot.png");
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        // A 40 by 40 PNG written to the cache is the file handed back as the picker's result.
        ImageIO.write(img, "png", file);

        chat.findViewById(R.id.attachImg).performClick();
        // attachImg starts the picker for a result. Answering that same intent with the file URI
        // makes the chat open DialogSendMedia for a caption.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        frame();
        Fragment media = chat.getSupportFragmentManager().findFragmentByTag("DialogSendMedia");
        ((EditText) media.requireView().findViewById(R.id.messageBox)).setText("The error I get");
        media.requireView().findViewById(R.id.sendBtn).performClick();

        TestBackend.waitFor(() -> sent(me, "image") != null);
        assertEquals("The error I get", sent(me, "image").content);
        // The stored message carries the caption as content and an uploaded image path containing
        // /ksd/Images/.
        assertTrue(sent(me, "image").image.contains("/ksd/Images/"));
        frame();
        assertEquals(View.VISIBLE, row(chat, 1).findViewById(R.id.msgImg).getVisibility());
    }

    @Test
    public void teamMessagesKeptOnThePhoneShowInTheChatsTabAndTheTeamChat() {
        me("Maya");
        // What the app stores for a new account (ActivityRegister3) and for each team message pushed to it.
        Library.AdminMsgs(RuntimeEnvironment.getApplication());
        // The chats tab is opened with these messages already in the database.
        ChatsListFragment tab = chatsTab();
        View root = tab.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.adminMsgsRL).getVisibility());
        // The admin row previews a stored team message and shows an unread badge until it is
        // opened.
        assertTrue(((TextView) root.findViewById(R.id.tvLastMsg)).getText().toString().startsWith("Unlock unlimited potential!"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.unread).getVisibility());

        // Opening the row hides the badge and marks the last stored message seen before
        // ChatTeamHafroar starts.
        root.findViewById(R.id.adminMsgsRL).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.unread).getVisibility());
        assertTrue(new SqliteDbManager(RuntimeEnvironment.getApplication()).getLastMessage().getSeen());
        ChatTeamHafroar team = next(tab.requireActivity(), ChatTeamHafroar.class);
        // All four messages that AdminMsgs stored are listed in the team chat.
        assertEquals(4, ((RecyclerView) team.findViewById(R.id.list)).getAdapter().getItemCount());
        assertTrue(((TextView) row(team, 0).findViewById(R.id.left_message)).getText().toString().startsWith("Complete your profile!"));
    }

    @Test
    public void aTeamMessagesDiscoverySettingsLinkOpensTheFilters() {
        me("Nell");
        // As FirebaseMessaging stores a team message pushed to the phone.
        new SqliteDbManager(RuntimeEnvironment.getApplication()).team_hafroar_insert("Looking for someone nearer? Open {Discovery Settings}.", Library.currentTime());
        ChatTeamHafroar team = Robolectric.buildActivity(ChatTeamHafroar.class, new Intent(RuntimeEnvironment.getApplication(), ChatTeamHafroar.class)).setup().get();
        frame();
        // The newest team message is the chat's last row.
        TextView text = row(team, ((RecyclerView) team.findViewById(R.id.list)).getAdapter().getItemCount() - 1).findViewById(R.id.left_message);
        // Braces in the stored text are dropped on display: "Open {Discovery Settings}." shows as
        // "Open Discovery Settings.", and the braced words become the only ClickableSpan.
        assertEquals("Looking for someone nearer? Open Discovery Settings.", text.getText().toString());
        Spanned shown = (Spanned) text.getText();
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("Discovery Settings", shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());

        // Clicking the span opens DialogFilter inside the team chat.
        links[0].onClick(text);
        frame();
        assertTrue(team.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFilter));
    }

    @Test
    public void supportFormSendsTheMail() {
        Support form = Robolectric.buildActivity(Support.class, new Intent(RuntimeEnvironment.getApplication(), Support.class)
                .putExtra("email", "nina@chats.test")).setup().get();
        ((EditText) form.findViewById(R.id.yourSubject)).setText("Cannot upload photos");
        ((EditText) form.findViewById(R.id.description)).setText("The upload never finishes.");
        assertEquals("474", ((TextView) form.findViewById(R.id.textCounterTv)).getText().toString());
        form.findViewById(R.id.btnContinue).performClick();

        // The test waits for Continue to become disabled, then expects the mail in the backend
        // store.
        TestBackend.waitFor(() -> !form.findViewById(R.id.btnContinue).isEnabled());
        // The mail is found by its mail field, which holds the address passed as the email extra;
        // subj and msg carry the two typed fields.
        Map<String, Object> mail = TestBackend.get().store().mails().stream().filter(m -> "nina@chats.test".equals(m.get("mail"))).findFirst().get();
        assertEquals("Cannot upload photos", mail.get("subj"));
        assertEquals("The upload never finishes.", mail.get("msg"));
        assertFalse(form.findViewById(R.id.yourEmail).isEnabled());
    }
}
