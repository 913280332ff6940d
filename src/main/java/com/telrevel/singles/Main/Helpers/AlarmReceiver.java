/*
 * Posts a reminder notification each time this receiver gets a broadcast. onReceive passes fixed
 * title and message text to showNotification, which makes sure the channel exists, builds the
 * notification and hands it to the system.
 */
package com.telrevel.singles.Main.Helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telrevel.singles.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This method is called when the alarm is triggered
        showNotification(context, "Reminder", "It's been 12 hours! Open the app.");
    }
    private void showNotification(Context context, String title, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create notification channel if Android version is Oreo or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists leaves its settings unchanged, so
            // repeating this on every alarm is harmless; from Oreo on, this importance sets how
            // intrusive it is.
            NotificationChannel channel = new NotificationChannel("com.dating.dinder.ANDROID", "ANDROID CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // This channel ID must match the one created above exactly, or from Oreo on the
        // notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.dating.dinder.ANDROID")
                .setSmallIcon(R.drawable.logo_png)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setAutoCancel(true);

        // On Android versions lower than Oreo, set priority at build level
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        // The fixed ID 0 makes each alarm replace the previous reminder instead of adding another.
        notificationManager.notify(0, builder.build());
    }
}
