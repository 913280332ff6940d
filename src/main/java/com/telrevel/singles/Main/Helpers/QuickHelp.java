package com.telrevel.singles.Main.Helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.telrevel.singles.R;

/**
 * In-app banners shown at the top of the screen while the app is open. System notifications for
 * a closed app are posted by FirebaseMessaging itself; these only show on screen.
 */
public class QuickHelp {

    /**
     * Text banner with a success or error icon. The context must be an activity, as every caller
     * passes.
     */
    public static void showNotification(Context context, String message, boolean isError) {
        Library.buildToast(context, message, Library.LENGTH_LONG, Library.GRAVITY_TOP, isError);
    }

    /**
     * Text banner with the given drawable as its icon (e.g. R.drawable.paid). The context must be
     * an activity.
     */
    public static void showNotificationMsg(Context context, String message, int drawable) {
        Library.notiToaster(context, message, Library.LENGTH_LONG, Library.GRAVITY_TOP, drawable);
    }

    /**
     * Banner with a title, a message and a photo loaded from imageUrl. It needs only an
     * application context, so it can be shown from a service or an upload callback. An empty
     * title is hidden.
     */
    public static void ShowInAppNotify(Context context, String title, String message, String imageUrl) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View customView = inflater.inflate(R.layout.inapp_notification, null);
        TextView titleTv = customView.findViewById(R.id.inapp_notification_title);
        TextView messageTv = customView.findViewById(R.id.inapp_notification_message);
        ImageView photo = customView.findViewById(R.id.inapp_notification_photo1);
        if (title == null || title.isEmpty()) {
            titleTv.setVisibility(View.GONE);
        }
        titleTv.setText(title);
        messageTv.setText(message);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get().load(imageUrl).into(photo);
        } else {
            photo.setVisibility(View.GONE);
        }

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setMargin(0, 0);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        toast.setView(customView);
        toast.show();
    }
}
