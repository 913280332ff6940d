/*
 * Renders a conversation on the ChatAdmin screen, with each MessageAdmin row shown as a right-hand
 * bubble when its sender equals the current user's id from App, and as a left-hand bubble
 * otherwise. Every row uses one layout, and onBindViewHolder looks its views up on each bind.
 * Binding first resets both sides to visible, then hides the unused side according to
 * message.kind, "image" or "text", and hides both for any other kind. The message list is the
 * caller's ArrayList, held directly. setLongClickListener offers copy and delete choices, and
 * removeAt marks a message as deleted by the sender or the receiver instead of removing it, then
 * redraws that row.
 */
package com.telrevel.singles.Main.Adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Activities.ChatAdmin;
import com.telrevel.singles.Main.Activities.SingleImageViewer;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.RoundedImageView;
import com.telrevel.singles.Main.Models.Message;
import com.telrevel.singles.Main.Models.MessageAdmin;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class AdminRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * myUid is taken from App once, at construction; the bind logic compares against App's id
     * afresh on each call.
     */
    String myUid, friendUid;
    int color;
    ArrayList<MessageAdmin> Messages;
    ChatAdmin context;
    /**
     * Computed once from the default locale when the adapter is built.
     */
    boolean isLeftToRight =
            TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR;

    Libs libs;
    public AdminRoomAdapter (ChatAdmin context, ArrayList<MessageAdmin> Messages, String friendUid) {
        this.context = context;
        this.Messages = Messages;
        this.friendUid = friendUid;
        this.myUid = App.getInstance().getId();
        this.libs = new Libs(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One view type for all rows; an anonymous subclass is needed because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(context.getLayoutInflater()
                .inflate(R.layout.item_messages_room_admin, parent, false)) {

            @Override
            public String toString() {
                return super.toString();
            }
        };
    }

    /**
     * Scans the whole list and keeps the last index whose isMeTheSender is true, or -1 when there
     * is none or the list is empty; for sender flags [me, them, me, them] it returns 2.
     */
    public int getLastSentIndex() {
        int lastSendIndex = -1;
        for (int i = 0; i < Messages.size(); i++) if (Messages.get(i).isMeTheSender) lastSendIndex = i;
        return lastSendIndex;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        final int index = holder.getBindingAdapterPosition();
        MessageAdmin message = Messages.get(index);

        LinearLayout container = v.findViewById(R.id.container);
        // The first bind of a view stores the layout's original top padding in a tag. Row 0 then
        // gets 10dp of top padding and every other row gets the stored value back, so a recycled
        // view that was once row 0 does not keep the extra space.
        if (container.getTag(R.id.container) == null) {
            container.setTag(R.id.container, container.getPaddingTop());
        }
        container.setPadding(container.getPaddingLeft(),
                index == 0 ? Libs.dpToPx(10) : (int) container.getTag(R.id.container),
                container.getPaddingRight(),
                container.getPaddingBottom());

        TextView friend_message = v.findViewById(R.id.left_message);
        TextView me_message = v.findViewById(R.id.right_message);
        TextView right_time = v.findViewById(R.id.right_time);
        TextView left_time = v.findViewById(R.id.left_time);
        CircleImageView left_fromUser = v.findViewById(R.id.left_fromUser);

        LinearLayout rightItem = v.findViewById(R.id.rightItem);
        LinearLayout leftItem = v.findViewById(R.id.leftItem);

        LinearLayout leftDel = v.findViewById(R.id.leftDel);
        LinearLayout rightDel = v.findViewById(R.id.rightdlt);
        LinearLayout rightLinear = v.findViewById(R.id.rightMsgLL);
        LinearLayout leftLinear = v.findViewById(R.id.leftMsgLL);
        RoundedImageView rightImage = v.findViewById(R.id.msgImg);
        RoundedImageView leftImage = v.findViewById(R.id.msgImgHer);
        ImageView delSender = v.findViewById(R.id.deliveryStatus);

        // Views are recycled, so everything that either branch may hide is reset first; otherwise
        // a row last shown as left-only would stay hidden on the right.
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);

        rightItem.setVisibility(View.VISIBLE);
        leftItem.setVisibility(View.VISIBLE);

        me_message.setVisibility(View.VISIBLE);
        friend_message.setVisibility(View.VISIBLE);
        rightLinear.setVisibility(View.VISIBLE);
        leftLinear.setVisibility(View.VISIBLE);
        rightDel.setVisibility(View.GONE);
        leftDel.setVisibility(View.GONE);

        // A placeholder color is picked per bind from four color resources; nextInt(4) yields 0 to
        // 3, which indexes the array, and the color fills the image while loading and on error.
        int[] mRandomColors = new int[] {R.color.random1,R.color.random2,R.color.random3,R.color.random4};
        int color = new Random().nextInt(mRandomColors.length);

        // The delivery icon is only changed when delivered is true.
        if (message.delivered) {
            delSender.setImageResource(R.drawable.ic_delivered);
        }

        Date msgDate = new Date();
        String msgTime = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(msgDate).toString();

        switch (message.kind) {
            case "image":

                // Objects.equals sends a null sender to the left-hand branch instead of throwing.
                if (Objects.equals(message.sender, App.getInstance().getId())) {
                    rightDel.setVisibility(View.GONE);
                    me_message.setText(message.content);
                    leftItem.setVisibility(View.GONE);

                    // An image with an empty caption hides the text bubble, so only the picture
                    // shows.
                    if(message.content.isEmpty()) {
                        rightLinear.setVisibility(View.GONE);
                    }

                    rightImage.setVisibility(View.VISIBLE);

                    Glide
                            .with(context.getApplicationContext())
                            .load(message.image)
                            .error(mRandomColors[color])
                            .placeholder(mRandomColors[color])
                            .into(rightImage);

                    // The time text is set only when dateMsg is present; otherwise the TextView
                    // keeps whatever text it had.
                    if (message.dateMsg != null) {
                        right_time.setText(Library.getDisplayableTime(Library.getMilliFromDate(message.dateMsg)));
                    }
                    left_time.setVisibility(View.GONE);
                    right_time.setVisibility(View.VISIBLE);

                } else {
                    if (message.dateMsg != null) {
                        left_time.setText(Library.getDisplayableTime(Library.getMilliFromDate(message.dateMsg)));
                    }
                    right_time.setVisibility(View.GONE);
                    left_time.setVisibility(View.VISIBLE);

                    leftDel.setVisibility(View.GONE);

                    if (message.content.isEmpty()) {
                        leftLinear.setVisibility(View.GONE);
                    }

                    friend_message.setText(message.content);
                    // The left-hand avatar for images is always the app's logo drawable, not a
                    // per-user photo.
                    Picasso.get().load(R.drawable.logo_png)
                            .error(mRandomColors[color])
                            .placeholder(mRandomColors[color])
                            .into(left_fromUser);

                    rightItem.setVisibility(View.GONE);

                    leftImage.setVisibility(View.VISIBLE);

                    Glide
                            .with(context.getApplicationContext())
                            .load(message.image)
                            .error(mRandomColors[color])
                            .placeholder(mRandomColors[color])
                            .into(leftImage);
                }
                break;
            case "text":

                if (Objects.equals(message.sender, App.getInstance().getId())) {
                    rightDel.setVisibility(View.GONE);
                    me_message.setText(message.content);
                    leftItem.setVisibility(View.GONE);
                    // Linkify.ALL makes web addresses, emails, phone numbers and map addresses in
                    // the text tappable.
                    Linkify.addLinks(me_message, Linkify.ALL);

                    if (message.dateMsg != null) {
                        right_time.setText(Library.getDisplayableTime(Library.getMilliFromDate(message.dateMsg)));
                    }

                    left_time.setVisibility(View.GONE);
                    right_time.setVisibility(View.VISIBLE);

                } else {
                    if (message.dateMsg != null) {
                        left_time.setText(Library.getDisplayableTime(Library.getMilliFromDate(message.dateMsg)));
                    }
                    left_time.setVisibility(View.VISIBLE);
                    right_time.setVisibility(View.GONE);
                    leftDel.setVisibility(View.GONE);

                    friend_message.setText(message.content);
                    rightItem.setVisibility(View.GONE);

                    // The left-hand avatar for text messages is the launcher icon.
                    Picasso.get().load(R.mipmap.ic_launcher)
                            .error(mRandomColors[color])
                            .placeholder(mRandomColors[color])
                            .into(left_fromUser);

                    Linkify.addLinks(friend_message, Linkify.ALL);
                }
                break;
            // Any kind other than "image" or "text" hides both sides, leaving an empty row.
            default:
                rightItem.setVisibility(View.GONE);
                leftItem.setVisibility(View.GONE);

                leftImage.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
                break;
        }

        // Both image views get a click listener on every bind, even when hidden, and open
        // SingleImageViewer with the message's image under "url".
        leftImage.setOnClickListener(v1 -> {
            Intent intent = new Intent(context, SingleImageViewer.class);
            intent.putExtra("url", message.image);
            context.startActivity(intent);
        });

        rightImage.setOnClickListener(v1 -> {
            Intent intent = new Intent(context, SingleImageViewer.class);
            intent.putExtra("url", message.image);
            context.startActivity(intent);
        });
    }

    /**
     * Builds the menu on each long press: "Copy" is always first, and it adds delete-for-me and
     * delete-for-everyone when fromme equals "true", otherwise only delete-for-me. The choice is
     * matched by comparing the tapped string with the resource strings, not by index. onLongClick
     * returns false, so the long click is not reported as consumed.
     */
    public void setLongClickListener(View view, final Message message, final int pos, String fromme) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                final List<String> items = new ArrayList<>();
                items.add(context.getString(R.string.copy));

                if (fromme.equals("true")) {
                    items.add(context.getString(R.string.dlt_forme));
                    items.add(context.getString(R.string.dlt_everyone));
                } else {
                    items.add(context.getString(R.string.dlt_forme));
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        if (items.get(which).equals(context.getString(R.string.copy))) {
                            Libs.setClipboard(context, message.content);
                            Toasty.success(context, R.string.copied, Toast.LENGTH_SHORT, true).show();
                        }

                        if (items.get(which).equals(context.getString(R.string.dlt_everyone))) {
                            // When Library.RecentlyActive gives more than 5 for the message date,
                            // deleting for everyone is refused with an error toast and nothing
                            // changes.
                            if (Library.RecentlyActive(message.date) > 5) {
                                Toasty.error(context, R.string.morethan_time, Toast.LENGTH_LONG, true).show();
                            } else {

                                // The row is marked first, then the server removal is requested;
                                // the last argument is "true" for everyone and "false" for the
                                // delete-for-me branch below.
                                removeAt(pos);
                                Library.removeMsg(context, message.key, fromme, "true");
                            }
                        }

                        if (items.get(which).equals(context.getString(R.string.dlt_forme))) {

                            removeAt(pos);
                            Library.removeMsg(context, message.key, fromme, "false");
                        }

                        dialog.dismiss();
                    }

                });
                AlertDialog alert = builder.create();
                alert.show();

                return false;
            }
        });
    }

    /**
     * Keeps the list size unchanged: it sets sender_deleted or receiver_deleted to "1", depending
     * on who sent the message, and redraws only that row.
     */
    public void removeAt(int position) {
        if (Messages.get(position).isMeTheSender) {
            Messages.get(position).sender_deleted = "1";
        } else {
            Messages.get(position).receiver_deleted = "1";
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return Messages.size();
    }
}
