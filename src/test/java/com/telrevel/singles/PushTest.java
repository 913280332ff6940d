/*
 * Feeds FCM-style RemoteMessages straight into the app's FirebaseMessaging service and checks what
 * each push type produces. Results include an UpdateLikes broadcast with its extras, an in-app
 * banner read from the latest toast's view, a system notification, a SQLite record, or a flag in
 * Constant or App. push wraps a type and key/value fields in the nested JSON the service reads.
 * lastBroadcast, banner and notification each read back the newest result of their kind. The first
 * test runs every type in turn against one MainActivity, so each check sees only what the latest
 * push left.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.services.FirebaseInstanceID;
import com.telrevel.singles.Main.services.FirebaseMessaging;

import backend.Store;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Push messages as FCM hands them to the app's messaging service, and the token service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The Robolectric application, whose shadow records broadcasts and whose services give the
     * notification and activity managers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Runs TestBackend.get() once before the class's tests.
        TestBackend.get();
    }

    /** Hands the service a push as FCM delivers it: data "message" holding the server's JSON, whose inner field holds the payload. */
    private void push(String type, String... fields) throws JSONException {
        JSONObject payload = new JSONObject().put("type", type);
        // Fields come as key, value pairs; an odd trailing key is dropped because i + 1 must be in
        // range. Example: push("verify", "status", "true") builds
        // {"type":"verify","status":"true"}.
        for (int i = 0; i + 1 < fields.length; i += 2) payload.put(fields[i], fields[i + 1]);
        // The payload is serialised to a string inside an outer object keyed by the server_message
        // resource, and that outer object is serialised again as the data value "message".
        String message = new JSONObject().put(app.getString(R.string.server_message), payload.toString()).toString();
        // Robolectric creates the service and onMessageReceived is called directly, skipping any
        // real FCM delivery.
        Robolectric.setupService(FirebaseMessaging.class)
                .onMessageReceived(new RemoteMessage.Builder("singles@fcm.googleapis.com").addData("message", message).build());
        // Idling the main looper runs the toasts, broadcasts and notifications the service posts
        // there before the checks read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Walks the recorded broadcasts from newest to oldest, so earlier pushes with the same
        // action are ignored.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) return sent.get(i);
        }
        throw new AssertionError("no broadcast " + action);
    }

    private static String banner(int id) {
        // Each banner layout puts its text under a different view id, so callers pass the one
        // their push type uses.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(id)).getText().toString();
    }

    private Notification notification() {
        // Reads the notification with id 0; the checks after successive pushes rely on each push
        // reposting under that id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void eachPushTypeLeadsToItsBroadcastBannerOrNotification() throws Exception {
        String id = TestBackend.signIn(app, "push.types@test.example", "secret1");
        TestBackend.imageLoader();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With neither chat screen marked open, the chat pushes below are expected to show
        // banners.
        App.setChatActivityOpen(false);
        App.setTeamChatOpen(false);

        push("chatMessage", "msgType", "text", "message", "Hi there", "fromm", "77", "username", "lena", "image", "",
                "email", "lena@test.example", "archivechat", "false");
        // The sender's lowercase username is expected capitalised in the banner.
        assertEquals("Lena sent you a new message", banner(R.id.inapp_notification_message));
        Intent chat = lastBroadcast("UpdateLikes");
        assertEquals("msgs", chat.getStringExtra("activity"));
        assertEquals("Hi there", chat.getStringExtra("message"));
        // The broadcast's id extra carries the sender from the "fromm" field.
        assertEquals("77", chat.getStringExtra("id"));

        push("chatAdmin", "message", "Welcome to the team chat", "chatdate", "20240101120000");
        // The admin message is stored in SQLite as the last team message.
        assertEquals("Welcome to the team chat", new SqliteDbManager(app).getLastTeamMsg());
        assertEquals("adminMsg", lastBroadcast("UpdateLikes").getStringExtra("activity"));
        assertEquals("Admin has sent you a new message", banner(R.id.inapp_notification_message));
        ImageView logo = ShadowToast.getLatestToast().getView().findViewById(R.id.inapp_notification_photo1);
        // Picasso hands a loaded image on after its 200 ms batch.
        TestBackend.waitFor(() -> {
            ChatFixtures.frame();
            return logo.getDrawable() != null;
        });

        push("msgs");
        assertEquals("msgs", lastBroadcast("UpdateLikes").getStringExtra("activity"));
        // A bare "msgs" push broadcasts without a message extra.
        assertTrue(!lastBroadcast("UpdateLikes").hasExtra("message"));

        push("activityRec", "img", "", "username", "mark", "timest", "20240101120000", "actype", "favorite");
        assertEquals("activitys", lastBroadcast("UpdateLikes").getStringExtra("activity"));
        // Unlike the chat banner, this text keeps the username as sent.
        assertEquals("mark added you to favorites", banner(R.id.inapp_notification_message));

        // Cleared first so the assertion proves this push set the flag.
        Constant.reloadActs = false;
        push("visitor");
        assertTrue(Constant.reloadActs);
        assertEquals("Someone has visited your profile", banner(R.id.message));

        push("verify", "status", "true", "title", "Verification", "message", "Your profile is verified");
        assertEquals("verify", lastBroadcast("UpdateLikes").getStringExtra("activity"));
        assertEquals("true", lastBroadcast("UpdateLikes").getStringExtra("status"));
        // A verify push both broadcasts its status string and posts a notification.
        assertEquals("Your profile is verified", notification().extras.getString(Notification.EXTRA_TEXT));

        push("general", "title", "", "message", "New features are here");
        // An empty title falls back to the app name.
        assertEquals("Singles", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New features are here", notification().extras.getString(Notification.EXTRA_TEXT));

        push("lipaMessages", "title", "Payment", "message", "Your payment is being processed");
        assertEquals("Payment", notification().extras.getString(Notification.EXTRA_TITLE));

        TestBackend.get().store().setPremium(id, true, "2027-01-31");
        SharedPreference preference = new SharedPreference(app);
        // Zeroing premiumTime lets the wait below prove that handling this push stored a new time.
        preference.saveLong("premiumTime", 0);
        push("payrestart", "message", "Your account is now premium");
        // The push shows MainActivity's restart panel along with its banner.
        assertEquals(View.VISIBLE, main.restartRL.getVisibility());
        assertEquals("Your account is now premium", banner(R.id.notification_text));
        TestBackend.waitFor(() -> preference.getLong("premiumTime") > 0);
        // The premium flag set on the backend before the push must reach App.
        assertTrue(App.getInstance().getPremium());
    }

    @Test
    public void chatMessageInTheBackgroundPostsANotificationThatOpensTheChat() throws Exception {
        TestBackend.signIn(app, "push.background@test.example", "secret1");
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = Process.myPid();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Reporting the process as cached makes the app look backgrounded, so a chat push posts a
        // notification instead of a banner.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));

        push("chatMessage", "msgType", "text", "message", "Are you there?", "fromm", "78", "username", "nora", "image", "",
                "email", "nora@test.example", "archivechat", "false");
        Notification notification = notification();
        assertEquals("Message from Nora", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent must open ChatActivity for the sender in "fromm".
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("78", open.getStringExtra("herID"));

        // A second sender's notification opens that sender's chat.
        push("chatMessage", "msgType", "text", "message", "Hello!", "fromm", "79", "username", "omar", "image", "",
                "email", "omar@test.example", "archivechat", "false");
        open = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals("79", open.getStringExtra("herID"));
        // The email extra comes from the push's email field.
        assertEquals("omar@test.example", open.getStringExtra("herEmail"));
    }

    @Test
    public void tokenServiceKeepsItsToken() {
        String id = TestBackend.signIn(app, "push.token@test.example", "secret1");
        // Hands the service a new token, which must be saved as the signed-in user's device_token
        // on the backend.
        Robolectric.setupService(FirebaseInstanceID.class).onNewToken("fcm-token-123");
        TestBackend.waitFor(() -> {
            for (Store.User u : TestBackend.get().store().users()) {
                // Stops at the signed-in user; if that user is not found the lambda returns false
                // and waitFor keeps polling.
                if (u.id.equals(id)) return u.get("device_token").equals("fcm-token-123");
            }
            return false;
        });
    }
}
