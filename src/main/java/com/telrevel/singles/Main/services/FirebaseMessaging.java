/*
 * Turns incoming push messages into in-app updates and notifications. Each message carries a JSON
 * string inside a JSON string; it is unwrapped, and its "type" field picks the branch in
 * Notification. Most branches send broadcasts limited to this app's package, show a banner through
 * the static MainActivity.ma, or post a system notification. For chat and payment messages,
 * foregrounded() decides between in-app handling and a system notification. The preference getters
 * on App decide whether each category may alert the user. sendNotification and sendNotification2
 * both post on the same channel with id 0, so each new system notification replaces the one before
 * it.
 */
package com.telrevel.singles.Main.services;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Helpers.sqlite.SqliteDbManager;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.MainActivity;
import com.telrevel.singles.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessaging extends FirebaseMessagingService {
    /**
     * Rebuilt on every sendNotification2 call; both views get the image and title, and only the
     * big one gets the message text.
     */
    RemoteViews contentViewSmall,contentViewBig;
    /**
     * Parsed inner payload of the message that Notification is handling now; onMessageReceived
     * parses into its own local of the same name.
     */
    JSONObject jsonObject;
    Intent intent;
    /**
     * A new instance is created for each "chatAdmin" message.
     */
    SqliteDbManager sqliteDbManager;
    /**
     This method will be called whenever a token is generated or refreshed
     **/
    @Override
    public void onNewToken(String mToken) {
        // Only defers to the base class; the token is not stored or sent anywhere here.
        super.onNewToken(mToken);
    }

    /**
     This method is called whenever a message is received from Firebase
     **/
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A missing key or bad JSON at any of these steps lands in the catch, so the message is
        // logged and dropped.
        try {
            Library.log("fcmmessagingremotedata", remoteMessage.getData().toString());
            // The data map entry "message" is itself a JSON string, and the key of its inner
            // payload comes from the server_message string resource.
            String data = (String) remoteMessage.getData().get("message");
            JSONObject jsonObject = new JSONObject(data);
            String tvt = jsonObject.getString(getString(R.string.server_message));
            Notification(getApplicationContext(), tvt);
        } catch (Exception e) {
            Library.log("fcmmessagingerror", e.getMessage());
        }

    }

    /**
     * Holds the type of the message handled last.
     */
    String type;

    private void Notification(Context context, String jsonResult) {
        try {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            jsonObject = new JSONObject(jsonResult);
            type = jsonObject.getString("type");
            // A type that matches no case is ignored without any effect.
            switch (type) {
                case "verify":
                    // setPackage keeps the broadcast inside this app, and the "activity" extra
                    // tells the shared "UpdateLikes" receivers which update this is.
                    Intent broadcastIntents = new Intent("UpdateLikes").putExtra("activity", "verify")
                            .putExtra("status", jsonObject.getString("status")).setPackage(context.getPackageName());
                    context.sendBroadcast(broadcastIntents);
                    // The system notification appears only when the user's "others" notification
                    // preference is on.
                    if (App.getInstance().getOthersNots()) {
                        sendNotification(jsonObject.getString("title"), jsonObject.getString("message"));
                    }
                    break;
                case "chatMessage":
                    // In the foreground the message is handled inside the app; in the background
                    // it becomes a system notification, but only if message notifications are
                    // enabled.
                    if (foregrounded()) {
                        // When the chat screen is open it gets the message directly; "replyTo"
                        // falls back to "12" when the payload lacks it.
                        if (App.isChatActivityOpen()) {
                            Intent broadcastIntent = new Intent(getString(R.string.chat_send_message)).putExtra("type", jsonObject.getString("msgType"))
                                    .putExtra("msg", jsonObject.getString("message")).putExtra("from", jsonObject.getString("fromm"))
                                    .putExtra("replyTo", jsonObject.optString("replyTo","12")).setPackage(context.getPackageName());
                            context.sendBroadcast(broadcastIntent);
                        }else{
                            // MainActivity.ma must be set here, or the call throws and the outer
                            // catch drops the rest of this case.
                            String msg = Library.Capitalize(jsonObject.getString("username"))+" sent you a new message";
                            MainActivity.ma.ShowNotificationMsg(msg,jsonObject.getString("image"));
                        }
                        // Sent whether or not the chat screen is open, so the conversation list
                        // always gets the new message.
                        Intent intent = new Intent("UpdateLikes").putExtra("activity", "msgs").putExtra("heremail", jsonObject.getString("email"))
                                .putExtra("username", jsonObject.getString("username")).putExtra("id", jsonObject.getString("fromm"))
                                .putExtra("message", jsonObject.getString("message")).putExtra("image", jsonObject.getString("image"))
                                .putExtra("archivechat", jsonObject.getString("archivechat")).setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    }else{
                        if (App.getInstance().getMsgsNots()) {
                            sendNotification2(jsonObject);
                        }
                    }
                    break;
                case "chatAdmin":
                    // The database insert has its own try, so a storage failure does not stop the
                    // broadcasts below.
                    try {
                        sqliteDbManager = new SqliteDbManager(FirebaseMessaging.this);
                        sqliteDbManager.team_hafroar_insert(jsonObject.getString("message"),jsonObject.getString("chatdate"));
                    } catch (Exception e) {
                    }
                    try {
                        Intent intent = new Intent("UpdateLikes").putExtra("activity", "adminMsg").putExtra("message",
                                jsonObject.getString("message")).putExtra("date", jsonObject.getString("chatdate"))
                                .setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                        // When the team chat screen is open it gets the message directly;
                        // otherwise a banner with the app logo appears.
                        if (App.isTeamChatActivityOpen()){
                            Intent intent1 = new Intent("chat_team_hafroar").putExtra("activity", "adminMsg").putExtra("message",
                                    jsonObject.getString("message")).putExtra("date", jsonObject.getString("chatdate"))
                                    .setPackage(context.getPackageName());
                            context.sendBroadcast(intent1);
                        }else{
                            MainActivity.ma.ShowNotificationMsg("Admin has sent you a new message",Apis.imgLogo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "msgs":
                    // A refresh signal with no payload data.
                    Intent intent = new Intent("UpdateLikes").putExtra("activity", "msgs").setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                    break;
                // "lipaMessages" (plural) only posts a notification; the singular "lipaMessage"
                // below changes the premium state.
                case "lipaMessages":
                    if (App.getInstance().getPayNots()) {
                        sendNotification(jsonObject.getString("title"), jsonObject.getString("message"));
                    }
                    break;
                case "lipaMessage":
                    // When the app is not in the foreground this message has no effect at all,
                    // including on the premium flag.
                    if (foregrounded()) {
                        // A msgType other than "unpaid" or "paid" does nothing, and a missing
                        // msgType throws into the outer catch.
                        if (jsonObject.getString("msgType").equals("unpaid")) {
                            Intent trns = new Intent("webBroad").putExtra("activity", "web").putExtra("paid", "unpaid").setPackage(context.getPackageName());
                            context.sendBroadcast(trns);
                            MainActivity.ma.ShowNotification(jsonObject.getString("message"), R.drawable.error);
                        } else if (jsonObject.getString("msgType").equals("paid")) {
                            Intent trns = new Intent("webBroad").putExtra("paid", "paid").setPackage(context.getPackageName());
                            context.sendBroadcast(trns);
                            // Saves the premium flag and then reads the stored state back; the
                            // Constant reload flags below mark those screens to refresh their
                            // data.
                            App.getInstance().setPremium(true);
                            App.getInstance().saveData();
                            App.getInstance().readData();
                            Constant.reloadBooks = true;
                            Constant.reloadCards  = true;
                            MainActivity.ma.ShowNotification(jsonObject.getString("message"),R.drawable.paid);
                            if (App.getInstance().getPayNots()) {
                                sendNotification("Account Activated", "If profiles still locked, close then restart the app");
                            }
                        }
                    }
                    break;
                case "activityRec":
                    // The activity broadcast is always sent, and the banner below depends on the
                    // activities preference.
                    Intent intt = new Intent("UpdateLikes").putExtra("activity", "activitys").putExtra("img", jsonObject.getString("img"))
                            .putExtra("username", jsonObject.getString("username")).putExtra("timest", jsonObject.getString("timest"))
                            .putExtra("actype", jsonObject.getString("actype")).setPackage(context.getPackageName());
                    context.sendBroadcast(intt);
                    if (App.getInstance().getActsNots()) {
                        String hello = Library.activities(jsonObject.getString("actype"),
                                jsonObject.getString("timest"), jsonObject.getString("username"));
                        MainActivity.ma.ShowNotificationMsg(hello,jsonObject.getString("img"));
                    }
                    break;
                case "visitor":
                    // The activity list is marked for reload even when the toast is turned off.
                    Constant.reloadActs = true;
                    if (App.getInstance().getActsNots()) {
                        Library.darkToast("Visitor", "Someone has visited your profile");
                    }

                    break;
                case "general":
                    if (App.getInstance().getOthersNots()) {
                        sendNotification(jsonObject.getString("title"), jsonObject.getString("message"));
                    }
                    break;
                case "payrestart":
                    // Unlike "lipaMessage", this turns premium on whatever the foreground state,
                    // with no preference check, and also writes the "premium" key to
                    // SharedPreference.
                    Library.MyPremium(App.getInstance());
                    new SharedPreference(App.getInstance()).saveBoolean("premium",true);
                    App.getInstance().setPremium(true);
                    App.getInstance().saveData();
                    App.getInstance().readData();
                    MainActivity.ma.ShowNotificationR();
                    MainActivity.ma.ShowNotification(jsonObject.getString("message"),R.drawable.paid);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a chat notification with custom layouts showing the sender's image, title and
     * message; tapping it opens that chat.
     */
    private void sendNotification2(JSONObject jsonObject) {
        try {
            String title = "Message from " + Library.Capitalize(jsonObject.getString("username"));
            String message = jsonObject.getString("message");
            String image = jsonObject.getString("image");
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            contentViewBig = new RemoteViews(getPackageName(), R.layout.custom_notification);
            contentViewSmall = new RemoteViews(getPackageName(), R.layout.custom_notification_small);

            // The image is downloaded on the calling thread before posting; if the download fails
            // the notification is still posted, just without the image.
            if (image != null && !image.isEmpty()) {
                try {
                    URL url = new URL(image);
                    try (InputStream in = url.openConnection().getInputStream()) {
                        Bitmap mIcon_val = BitmapFactory.decodeStream(in);
                        contentViewBig.setImageViewBitmap(R.id.image_app, mIcon_val);
                        contentViewSmall.setImageViewBitmap(R.id.image_app, mIcon_val);
                    }
                } catch (IOException e) {
                }
            }
            if (title != null && !title.isEmpty()) {
                contentViewBig.setTextViewText(R.id.title, title);
                contentViewSmall.setTextViewText(R.id.title, title);
            }
            // Text goes only into the expanded view; the collapsed view shows the image and title.
            if (message != null && !message.isEmpty()) {
                contentViewBig.setTextViewText(R.id.text, message);
            }
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26; creating one that already exists with the same id
            // does not make a second one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("com.dating.dinder.ANDROID", "ANDROID CHANNEL", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"com.dating.dinder.ANDROID")
                    .setSmallIcon(R.drawable.logo_png).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setContentTitle(title)
                    .setCustomContentView(contentViewSmall).setCustomBigContentView(contentViewBig)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                    .setContentIntent(contentIntentMsg(getApplicationContext(), jsonObject))
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setAutoCancel(true);

            // Before API 26 there is no channel importance, so the builder's priority sets how
            // prominent the notification is.
            if (Build.VERSION.SDK_INT < 26) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
            // Id 0 is also used by sendNotification, so any new notification replaces the previous
            // one.
            mNotificationManager.notify(0, notificationBuilder.build());
        } catch (Throwable e) {
            Log.e("MYFCMLIST", e.getMessage());
        }
    }

    /**
     * Opens ChatActivity with the sender's name, email, id and image. With request code 0,
     * FLAG_UPDATE_CURRENT makes the latest message's extras replace those of the earlier pending
     * intent.
     */
    private static PendingIntent contentIntentMsg(Context context, JSONObject jsonObject) throws JSONException {
        Intent startActivityIntent = new Intent(context, ChatActivity.class);
        startActivityIntent.putExtra("herName", jsonObject.getString("username")).putExtra("herEmail", jsonObject.getString("email"))
                .putExtra("herID", jsonObject.getString("fromm")).putExtra("herImage", jsonObject.getString("image"))
                .putExtra("fromList", false).putExtra("archived", false);
        // From API 31 a PendingIntent must state whether it is mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, 0, startActivityIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Below API 31 the intent can fire only once and cannot be changed.
            return PendingIntent.getActivity(context, 0, startActivityIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Posts a plain text notification that opens MainActivity. A null title throws here, and the
     * caller's catch absorbs it.
     */
    private void sendNotification(String title, String message) {
        if (title.isEmpty()) {
            title = getText(R.string.app_name).toString();
        }
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.dating.dinder.ANDROID", "ANDROID CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"com.dating.dinder.ANDROID")
                .setSmallIcon(R.drawable.logo_png).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setContentTitle(title)
                .setContentText(message)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent(getApplicationContext())).setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT < 26) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        mNotificationManager.notify(0, notificationBuilder.build());
    }
    /**
     * Request code 0 without an update flag; the intent carries no extras, so reuse changes
     * nothing.
     */
    private static PendingIntent contentIntent(Context context) {
        Intent startActivityIntent = new Intent(context, MainActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, 0, startActivityIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            return PendingIntent.getActivity(context, 0, startActivityIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
    }
    /**
     * Reads this process's own importance; both a foreground and a visible state count as in the
     * foreground.
     */
    public boolean foregrounded() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }
}
