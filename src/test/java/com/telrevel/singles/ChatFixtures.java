package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Fragments.ChatsListFragment;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Accounts, messages and gestures shared by the chat, report and support tests. */
final class ChatFixtures {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private ChatFixtures() {
    }

    /** An account on the stand-in. */
    static final class User {
        final String id, email, name;

        User(String id, String email, String name) {
            this.id = id;
            this.email = email;
            this.name = name;
        }
    }

    static String email(String name) {
        return name.toLowerCase() + COUNT.incrementAndGet() + "." + System.nanoTime() + "@chats.test";
    }

    static String image(String name) {
        return "http://127.0.0.1:" + TestBackend.get().port() + "/ksd/Images/" + name + ".png";
    }

    /** Another account, with a name and a first photo. */
    static User user(String name) {
        String email = email(name);
        return new User(TestBackend.createUser(email, "secret1", "username", name, "image1", image(name)), email, name);
    }

    /** The account this app signs in with; also starts the image loader, as the phone does at the app's start. */
    static User me(String name, String... fields) {
        TestBackend.imageLoader();
        String email = email(name);
        String[] all = new String[fields.length + 4];
        all[0] = "username";
        all[1] = name;
        all[2] = "image1";
        all[3] = image(name);
        System.arraycopy(fields, 0, all, 4, fields.length);
        return new User(TestBackend.signIn(RuntimeEnvironment.getApplication(), email, "secret1", all), email, name);
    }

    /** Signs an existing account in again, as EmailSignin does, and waits until App holds its profile. */
    static void signInAs(User u) {
        SharedPreference preference = new SharedPreference(RuntimeEnvironment.getApplication());
        preference.saveBoolean("isLogin", true);
        preference.saveString("fb_id", u.email);
        preference.saveString("email", u.email);
        preference.saveString("password", "secret1");
        App.getInstance().setEmail(u.email);
        Library.MyProfile(RuntimeEnvironment.getApplication());
        TestBackend.waitFor(() -> u.id.equals(App.getInstance().getId()));
    }

    /** The chat with her, opened with the extras a row of the chats tab passes. */
    static ChatActivity openChat(User her) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("herName", her.name)
                .putExtra("herEmail", her.email).putExtra("herID", her.id).putExtra("herImage", image(her.name))
                .putExtra("position", 0).putExtra("fromList", true).putExtra("archived", false).putExtra("lastseen", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> chat.findViewById(R.id.progressBarMsg).getVisibility() == View.GONE);
        frame();
        return chat;
    }

    static JSONObject call(String method, Object... kv) {
        try {
            JSONObject p = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
            return TestBackend.call(method, p);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A text message from one account to another, as the other phone's ChatActivity sends it. */
    static String say(User from, User to, String text) {
        return call("sendMessage", "sender", from.id, "receiver", to.id, "kind", "text", "content", text).optString("msgID");
    }

    static void like(User from, User to) {
        call("SET_SWIPES_URL", "MyId", from.id, "user2ID", to.id, "type", "liked");
    }

    /** The activity that holds the last chats tab, to pause and resume it. */
    static ActivityController<AppCompatActivity> tabHost;

    /** The chats tab, added to an activity's fragment manager as MainActivity adds it. */
    static ChatsListFragment chatsTab() {
        tabHost = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = tabHost.get();
        ChatsListFragment tab = new ChatsListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "2").commitNow();
        frame();
        return tab;
    }

    /** Lets the main looper run its frames and animations for a while. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Drags row position of the list sideways by most of its width and lets it go. */
    static void swipe(RecyclerView list, int position, boolean toRight) {
        frame();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", holder);
        View row = holder.itemView;
        float y = row.getTop() + row.getHeight() / 2f, x0 = list.getWidth() / 2f, dx = list.getWidth() * 0.45f * (toRight ? 1 : -1);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + dx * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x0 + dx, y, 0));
        frame();
        frame();
    }

    /** The intent that from started last, checked to be for the class. */
    static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity that from started last, checked to be of the class, started as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from, type);
        T started = Robolectric.buildActivity(type, intent).setup().get();
        frame();
        return started;
    }
}
