/*
 * Robolectric tests of ChatActivity. They cover loading and sending texts, replies, picture
 * messages, the match-to-chat move, deleting, pinning, copying, and the premium and blacklist
 * gates. Each test makes a signed-in account and another account through ChatFixtures and seeds
 * messages with say(). It opens the chat with openChat() and checks both the rows on screen and
 * the messages in TestBackend's store. row() lays out a position before reading it, type() fills
 * the message box and taps send, stored() looks a message up in the store, and menu() picks an
 * entry from a bubble's long-press menu. Premium and blacklist states are written on the backend,
 * reloaded with Library.MyProfile, and waited for on App before the next chat is opened.
 */
package com.telrevel.singles;

import static com.telrevel.singles.ChatFixtures.call;
import static com.telrevel.singles.ChatFixtures.chatsTab;
import static com.telrevel.singles.ChatFixtures.frame;
import static com.telrevel.singles.ChatFixtures.like;
import static com.telrevel.singles.ChatFixtures.me;
import static com.telrevel.singles.ChatFixtures.next;
import static com.telrevel.singles.ChatFixtures.nextIntent;
import static com.telrevel.singles.ChatFixtures.openChat;
import static com.telrevel.singles.ChatFixtures.say;
import static com.telrevel.singles.ChatFixtures.signInAs;
import static com.telrevel.singles.ChatFixtures.swipe;
import static com.telrevel.singles.ChatFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.telrevel.singles.ChatFixtures.User;
import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Activities.SingleImageViewer;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;
import com.telrevel.singles.Main.MyApp.App;

import backend.Store;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The chat room: loading, sending, replying, pictures, seen, deleting, pinning, copying and its gates. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    @BeforeClass
    public static void backend() {
        // Fetching the backend once per class makes sure it exists before the first test creates
        // accounts.
        TestBackend.get();
    }

    private static View row(ChatActivity chat, int position) {
        // frame() lays out rows added since the last pass. Without it the holder can be null and
        // the next line throws.
        frame();
        RecyclerView list = chat.findViewById(R.id.list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.messageBox)).setText(text);
        chat.findViewById(R.id.sendTxtBtn).performClick();
    }

    private static Store.Message stored(User from, User to, String content) {
        // Returns the first match in store order, or null when none exists. Callers can therefore
        // poll with != null or assert null.
        for (Store.Message m : TestBackend.get().store().messages()) {
            if (m.sender.equals(from.id) && m.receiver.equals(to.id) && m.content.equals(content)) return m;
        }
        return null;
    }

    /** Long-presses a bubble and picks the entry of its menu. */
    private static void menu(View bubble, String entry) {
        // A long press opens an AlertDialog list. The entry is found by exact text, and on a miss
        // the assertion message lists every item.
        bubble.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        int at = Arrays.asList(items).indexOf(entry);
        assertTrue(entry + " in " + Arrays.toString(items), at >= 0);
        shadowOf(dialog).clickOnItem(at);
        // Letting the looper run applies the chosen action to the views before the caller checks
        // them.
        frame();
    }

    @Test
    public void chatLoadsAndSendsATextThatTheOtherUserGetsButNoEmptyOne() {
        User me = me("Amy");
        User her = user("Ben");
        say(her, me, "Hi Amy");
        ChatActivity chat = openChat(her);
        RecyclerView list = chat.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hi Amy", text(row(chat, 0), R.id.left_message));

        // A text of only newlines and spaces must leave send disabled and add no row.
        type(chat, "\n  \n");
        frame();
        assertFalse(chat.findViewById(R.id.sendTxtBtn).isEnabled());
        assertEquals(1, list.getAdapter().getItemCount());

        type(chat, "Hello Ben");
        TestBackend.waitFor(() -> stored(me, her, "Hello Ben") != null);
        assertEquals("Hello Ben", text(row(chat, 1), R.id.right_message));
        // Exactly two messages involve this account: the seeded one and the sent one. A stored
        // blank message would make three.
        assertEquals(2, TestBackend.get().store().messages().stream().filter(m -> m.sender.equals(me.id) || m.receiver.equals(me.id)).count());

        // Switching the sign-in to the other account shows the same message from her side, on the
        // left.
        signInAs(her);
        ChatActivity hers = openChat(me);
        assertEquals("Hello Ben", text(row(hers, 1), R.id.left_message));
    }

    @Test
    public void swipingAMessageRepliesToIt() {
        User me = me("Cleo");
        User her = user("Dan");
        // say() returns the backend's message id, which the reply must point to.
        String key = say(her, me, "Dinner?");
        ChatActivity chat = openChat(her);

        // A right swipe on the incoming row arms the reply preview above the message box.
        swipe(chat.findViewById(R.id.list), 0, true);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.msgsReply).getVisibility());
        assertEquals("Dinner?", text(chat.getWindow().getDecorView(), R.id.msgReplyTxt));
        type(chat, "Yes!");
        TestBackend.waitFor(() -> stored(me, her, "Yes!") != null);
        // The stored reply carries the original message's id in replyTo.
        assertEquals(key, stored(me, her, "Yes!").replyTo);
        View reply = row(chat, 1);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.rightMsgReply).getVisibility());
        assertEquals("Dinner?", text(reply, R.id.right_msg_reply));
    }

    private static Uri picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 60 by 80 solid image, matching the crop rectangles given below.
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, 0x3366cc);
        ImageIO.write(img, "png", file);
        return Uri.fromFile(file);
    }

    @Test
    public void aPictureIsUploadedSentAndOpens() throws Exception {
        User me = me("Eva");
        User her = user("Finn");
        say(her, me, "Show me your dog");
        ChatActivity chat = openChat(her);
        Uri picked = picture();

        chat.findViewById(R.id.attachImg).performClick();
        // The attach button starts the picker for a result. Feeding the picked URI back makes the
        // chat request a crop, whose result returns the same file.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(picked, picked, null, new float[8], new Rect(0, 0, 60, 80), 0, new Rect(0, 0, 60, 80), 1)));
        frame();
        // The picture is sent only after this dialog button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_logout_confirm).performClick();

        TestBackend.waitFor(() -> TestBackend.get().store().messages().stream().anyMatch(m -> m.sender.equals(me.id) && m.kind.equals("image")));
        frame();
        // An image message's content is its URL. Reading that URL proves the upload stored bytes
        // on the backend.
        String url = TestBackend.get().store().messages().stream().filter(m -> m.sender.equals(me.id)).findFirst().get().content;
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        View bubble = row(chat, 1);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.msgImg).getVisibility());
        bubble.findViewById(R.id.msgImg).performClick();
        // Tapping the picture opens SingleImageViewer with the same URL.
        SingleImageViewer viewer = next(chat, SingleImageViewer.class);
        assertEquals(url, viewer.getIntent().getStringExtra("url"));
    }

    private static boolean matchListed(User me, User her, boolean seen) throws Exception {
        // Only the first page of matches is read. The method returns true only when her entry
        // exists and its seen flag equals the argument, and false when she is absent.
        JSONArray matches = call("chatslist_likes", "sender", me.id, "page", 1).getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            if (matches.getJSONObject(i).getString("id").equals(her.id)) return matches.getJSONObject(i).getBoolean("seen") == seen;
        }
        return false;
    }

    @Test
    public void openingAMatchMarksItSeenAndTheFirstMessageMovesItToChats() throws Exception {
        User me = me("Gina");
        User her = user("Hugo");
        like(her, me);
        like(me, her);
        // Premium is set and loaded into App before the tab is built, since the tab reads App when
        // it loads.
        TestBackend.get().store().setPremium(me.id, true, "2027-01-31");
        Library.MyProfile(RuntimeEnvironment.getApplication());
        TestBackend.waitFor(() -> App.getInstance().getPremium());
        ChatsListFragment tab = chatsTab();
        RecyclerView matches = tab.requireView().findViewById(R.id.list);
        TestBackend.waitFor(() -> matches.getAdapter() != null && matches.getAdapter().getItemCount() == 1);
        frame();
        View match = matches.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, match.findViewById(R.id.seen).getVisibility());

        match.findViewById(R.id.profileImg).performClick();
        // The seen marker is hidden at the tap itself, before any backend reply.
        assertEquals(View.GONE, match.findViewById(R.id.seen).getVisibility());
        ChatActivity chat = next(tab.requireActivity(), ChatActivity.class);
        // Opening the chat must make the backend record the match as seen.
        TestBackend.waitFor(() -> {
            try {
                return matchListed(me, her, true);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Typing before the chat finishes loading could be lost, so the test waits for the spinner
        // to go away.
        TestBackend.waitFor(() -> chat.findViewById(R.id.progressBarMsg).getVisibility() == View.GONE);
        type(chat, "Hi Hugo");
        TestBackend.waitFor(() -> stored(me, her, "Hi Hugo") != null);
        TestBackend.waitFor(() -> {
            try {
                // The check passes once her entry is no longer listed as a seen match, after which
                // the conversation shows in the chats list.
                return !matchListed(me, her, true);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        RecyclerView chats = tab.requireView().findViewById(R.id.messages);
        assertEquals(1, chats.getAdapter().getItemCount());
    }

    @Test
    public void ownAndHerMessagesCanBeDeleted() {
        User me = me("Ivy");
        User her = user("Jack");
        say(her, me, "Call me");
        say(me, her, "Oops, wrong chat");
        ChatActivity chat = openChat(her);

        // Deleting my own message for everyone marks the bubble and sets senderDeleted on the
        // stored message.
        menu(row(chat, 1).findViewById(R.id.rightItem), chat.getString(R.string.dlt_everyone));
        assertEquals(View.VISIBLE, row(chat, 1).findViewById(R.id.rightdlt).getVisibility());
        TestBackend.waitFor(() -> stored(me, her, "Oops, wrong chat").senderDeleted.equals("1"));

        // Deleting her message for me marks it locally and adds my id to the stored message's
        // hiddenFor.
        menu(row(chat, 0).findViewById(R.id.leftItem), chat.getString(R.string.dlt_forme));
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.leftDel).getVisibility());
        TestBackend.waitFor(() -> stored(her, me, "Call me").hiddenFor.contains(me.id));
    }

    @Test
    public void aMessageCanBePinnedUnpinnedAndCopied() {
        User me = me("Kim");
        User her = user("Leo");
        say(her, me, "My number is 0700 000 000");
        ChatActivity chat = openChat(her);

        menu(row(chat, 0).findViewById(R.id.leftItem), chat.getString(R.string.pinmsg));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.pinnedLL).getVisibility());
        assertEquals("My number is 0700 000 000", text(chat.getWindow().getDecorView(), R.id.chatPinned));
        // A second ChatActivity still shows the pin, so the pin outlives the activity that set it.
        ChatActivity again = openChat(her);
        assertEquals(View.VISIBLE, again.findViewById(R.id.pinnedLL).getVisibility());

        menu(row(again, 0).findViewById(R.id.leftItem), chat.getString(R.string.unpinmsg));
        assertEquals(View.GONE, again.findViewById(R.id.pinnedLL).getVisibility());
        // After unpinning, the local database holds no pinned text for this pair.
        assertEquals("", new SqliteDbManager(again).getPinnedMsg(me.id, her.id));

        menu(row(again, 0).findViewById(R.id.leftItem), chat.getString(R.string.copy));
        ClipboardManager clipboard = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the message text into the clipboard's primary clip.
        assertEquals("My number is 0700 000 000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void premiumAndVerificationGatesHold() {
        User me = me("Mila");
        User her = user("Ned");
        ChatActivity chat = openChat(her);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.upgradeLL).getVisibility());
        // Without premium, sending opens InAppPremium instead, and nothing reaches the store.
        type(chat, "Hi Ned");
        nextIntent(chat, InAppPremium.class);
        assertNull(stored(me, her, "Hi Ned"));

        TestBackend.get().store().setPremium(me.id, true, "2027-01-31");
        Library.MyProfile(RuntimeEnvironment.getApplication());
        TestBackend.waitFor(() -> App.getInstance().getPremium());
        // After premium is loaded, a freshly opened chat sends the same text.
        type(openChat(her), "Hi Ned");
        TestBackend.waitFor(() -> stored(me, her, "Hi Ned") != null);

        say(her, me, "Hello Mila");
        // Blacklisting is written on the backend and only takes effect in App after the profile
        // reload.
        call("updateData", "email", me.email, "type", "blacklisted", "value", "true");
        Library.MyProfile(RuntimeEnvironment.getApplication());
        TestBackend.waitFor(() -> App.getInstance().getBlacklisted());
        ChatActivity blocked = openChat(her);
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.blacklisted).getVisibility());
        // A blacklisted account sees the blacklisted view and no messages, even though one was
        // sent to it. The chats tab also shows the view and an empty list.
        assertEquals(0, ((RecyclerView) blocked.findViewById(R.id.list)).getAdapter().getItemCount());
        ChatsListFragment tab = chatsTab();
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.blacklisted).getVisibility());
        assertEquals(0, ((RecyclerView) tab.requireView().findViewById(R.id.messages)).getAdapter().getItemCount());
    }
}
