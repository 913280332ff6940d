/*
 * Sends broadcasts through the Robolectric application and checks each receiver's visible effect.
 * AlarmReceiver posts a reminder notification, and the webview screen's private connected field
 * follows the active network as it comes and goes. Each broadcast is followed by idling the main
 * looper, so the receivers have run before the checks.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.telrevel.singles.Main.Activities.webview;
import com.telrevel.singles.Main.Helpers.AlarmReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** The broadcast receivers, as the host sends them their broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * The Robolectric application that sends the broadcasts and gives the system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Runs TestBackend.get() once before the class's tests.
        TestBackend.get();
    }

    @Test
    public void alarmPostsTheReminder() {
        // An explicit intent naming AlarmReceiver reaches it without any action filter.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder is expected under notification id 0.
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Reminder", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It's been 12 hours! Open the app.", reminder.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void connectivityChangesReachTheWebPage() throws Exception {
        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<webview> controller = Robolectric.buildActivity(webview.class, new Intent().putExtra("type", "Privacy Policy")).setup();
        webview page = controller.get();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected field is private, so it is read through reflection.
        Field connected = webview.class.getDeclaredField("connected");
        connected.setAccessible(true);

        // A connected Wi-Fi network as the active one must set connected to true.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected.getBoolean(page));

        // No active network at all must set connected back to false.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(connected.getBoolean(page));
        controller.pause().stop().destroy();
    }
}
