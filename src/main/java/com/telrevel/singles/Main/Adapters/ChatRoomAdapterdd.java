/*
 * Shows a chat conversation as a list of Message objects, each bound either as a message row or as
 * a date-header row. getItemViewType uses isSameDate to choose the header layout whenever a
 * message falls on a different day from the one before it. onBindViewHolder then fills in the
 * header date if there is one. After that, every row goes through the same bubble binding: the
 * user's own text messages appear on the right, and the friend's appear on the left with the
 * friend's picture. A long press opens a dialog to copy or delete the message. Deleting calls
 * removeAt, which flags the shared Messages element as deleted and rebinds that row so a deleted
 * placeholder appears.
 */
package com.telrevel.singles.Main.Adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Models.Message;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ChatRoomAdapterdd extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * True when the default locale lays text out left to right; it is worked out once, when the
     * adapter is created.
     */
    boolean isLeftToRight = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
    /**
     * View-type codes returned by getItemViewType and matched again in onCreateViewHolder to pick
     * a layout.
     */
    private static final int VIEW_TYPE_MESSAGE = 1;

    private static final int VIEW_TYPE_DATE_HEADER = 2;
    /**
     * The adapter keeps the caller's list reference, so getItemCount and every bind read that same
     * list, and removeAt changes its elements in place.
     */
    ArrayList<Message> Messages;
    ChatActivity context;
    String myUid;
    String friendUid;
    Libs libs;
    String friendImage, myImage;
    int color;

    public ChatRoomAdapterdd(ChatActivity context, ArrayList<Message> Messages, String friendImage, String friendUid) {
        this.context = context;
        this.Messages = Messages;
        this.friendImage = friendImage;
        this.friendUid = friendUid;
        // The current user's id is read from the App singleton when the adapter is built.
        this.myUid = App.getInstance().getId();
        this.libs = new Libs(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only VIEW_TYPE_DATE_HEADER gets the header layout; every other code gets the plain
        // message layout.
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            View view = inflater.inflate(R.layout.item_messages_room_header, parent, false);
            return new DateHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_messages_room, parent, false);
            return new MessagesHolder(view);
        }
    }


    /**
     * Scans the whole list and keeps overwriting index, so the result is the last position the
     * user sent, or -1 when the list is empty or has none. For example, [me, friend, me, friend]
     * gives 2.
     */
    public int getLastSentIndex() {
        int index = -1;
        for (int i = 0; i < Messages.size(); i++) {
            if (Messages.get(i).isMeTheSender)
                index = i;
        }
        return index;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // The holder's binding position is used instead of the position argument to choose the
        // message.
        int positions = holder.getBindingAdapterPosition();
        Message message = Messages.get(positions);

        if (holder instanceof DateHolder) {
            LinearLayout containerLayout = itemView.findViewById(R.id.container);
            // On first use, the layout's own top padding is stored in a view tag, so a recycled
            // header that got 10dp at position 0 can later get its original padding back.
            if (containerLayout.getTag(R.id.container) == null) {
                containerLayout.setTag(R.id.container, containerLayout.getPaddingTop());
            }
            int topPadding = positions == 0 ? Libs.dpToPx(10) : (Integer) containerLayout.getTag(R.id.container);
            containerLayout.setPadding(containerLayout.getPaddingLeft(), topPadding, containerLayout.getPaddingRight(), containerLayout.getPaddingBottom());
            // The stored timestamp is parsed as yyyyMMddHHmmss and shown in the default locale's
            // date style; if parsing fails, the raw string is shown instead.
            try {
                ((DateHolder) holder).message_date.setText(DateFormat.getDateInstance().format(new SimpleDateFormat("yyyyMMddHHmmss").parse(message.date)));
            } catch (ParseException e) {
                ((DateHolder) holder).message_date.setText(message.date);
            }
        }

        // Header rows also reach this point, so both row kinds go through the bubble binding
        // below.
        TextView txt_left_msg = itemView.findViewById(R.id.left_message);
        TextView txt_right_msg = itemView.findViewById(R.id.right_message);

        CircleImageView profileImg_left = itemView.findViewById(R.id.left_fromUser);
        LinearLayout RightItem = itemView.findViewById(R.id.rightItem);
        LinearLayout LeftItem = itemView.findViewById(R.id.leftItem);
        LinearLayout leftDel = itemView.findViewById(R.id.leftDel);
        LinearLayout rightdlt = itemView.findViewById(R.id.rightdlt);
        // Rows are recycled, so every bind first resets both sides to visible and both deleted
        // placeholders to hidden before deciding what to show.
        RightItem.setVisibility(View.VISIBLE);
        LeftItem.setVisibility(View.VISIBLE);
        txt_right_msg.setVisibility(View.VISIBLE);
        txt_left_msg.setVisibility(View.VISIBLE);
        rightdlt.setVisibility(View.GONE);
        leftDel.setVisibility(View.GONE);


        int[] colors = {R.color.random1, R.color.random2, R.color.random3, R.color.random4};
        // A new random index is drawn on each bind, so the avatar's placeholder colour can change
        // whenever the row is rebound.
        int randomIndex = new Random().nextInt(colors.length);


        // Only the "text" kind is drawn; any other kind hides both bubble sides and leaves the row
        // empty.
        switch (message.kind) {
            case "text":
                if (message.isMeTheSender){
                    // When sender_deleted is "1", the user's own bubble is replaced by the deleted
                    // placeholder.
                    if (message.sender_deleted.equals("1"))
                    {
                        rightdlt.setVisibility(View.VISIBLE);
                        RightItem.setVisibility(View.GONE);
                    }else{
                        rightdlt.setVisibility(View.GONE);
                        txt_right_msg.setText(message.content);
                    }

                    LeftItem.setVisibility(View.GONE);
                    Linkify.addLinks(txt_right_msg, Linkify.ALL);
                    // Passing "true" marks the message as the user's own, which adds the
                    // delete-for-everyone option in the long-press menu.
                    setLongClickListener(RightItem, message, positions,"true");
                } else {
                    // An incoming message is hidden if either side has deleted it.
                    if (message.sender_deleted.equals("1") || message.receiver_deleted.equals("1")){
                        leftDel.setVisibility(View.VISIBLE);
                        LeftItem.setVisibility(View.GONE);
                    }else{
                        leftDel.setVisibility(View.GONE);
                        txt_left_msg.setText(message.content);
                    }

                    RightItem.setVisibility(View.GONE);
                    // The same random colour is used both while the friend's picture loads and if
                    // it fails to load.
                    Picasso.get().load(friendImage).error(colors[randomIndex]).placeholder(colors[randomIndex]).into(profileImg_left);
                    Linkify.addLinks(txt_left_msg, Linkify.ALL);

                    setLongClickListener(LeftItem, message, positions,"false");
                }
                break;
            default:
                RightItem.setVisibility(View.GONE);
                LeftItem.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Holds the date text view for header rows.
     */
    public static class DateHolder extends RecyclerView.ViewHolder {
        public TextView message_date;

        public DateHolder(@NonNull View itemView) {
            super(itemView);
            message_date = itemView.findViewById(R.id.message_date);

        }
    }

    /**
     * A header is used at position 0, or when the previous message's timestamp falls on another day. A
     * timestamp that fails to parse also gets a header.
     */
    @Override
    public int getItemViewType(int position) {
        Message currentMessage = Messages.get(position);
        // Position 0 returns early, so the previous element is never read at index -1.
        if (position == 0 || !isSameDate(currentMessage.date, Messages.get(position - 1).date)) {
            return VIEW_TYPE_DATE_HEADER;
        } else {
            return VIEW_TYPE_MESSAGE;
        }
    }

    /**
     * Both full timestamps are parsed and then formatted down to the day only, so two timestamps
     * with the same first eight digits but different times compare equal. A parse failure returns
     * false, which gives the row a header.
     */
    private boolean isSameDate(String date1, String date2) {
        // date1 and date2 are in format "yyyyMMddHHmmss"
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            return day.format(d1).equals(day.format(d2));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The menu labels are built each time the view is long-pressed. Copy and delete-for-me always
     * appear; delete-for-everyone appears only when fromme is "true". pos is captured when the row
     * is bound.
     */
    public void setLongClickListener(View view, Message message, int pos, String fromme) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ArrayList<String> items = new ArrayList<>();

                items.add(context.getString(R.string.copy));
                if (fromme.equals("true")) {
                    items.add(context.getString(R.string.dlt_forme));
                    items.add(context.getString(R.string.dlt_everyone));
                } else {
                    items.add(context.getString(R.string.dlt_forme));
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The chosen entry is matched by its label text, not its index, so each
                        // check still works whichever options are in the list.
                        if (items.get(i).equals(context.getString(R.string.copy))) {
                            //copy the text
                            Libs.setClipboard(context, message.content);
                            Toasty.success(context, R.string.copied, Toast.LENGTH_SHORT, true).show();
                        }
                        if (items.get(i).equals(context.getString(R.string.dlt_everyone))) {

                            //delete the text
                            if(Library.RecentlyActive(message.date) > 5){
                                Toasty.error(context, R.string.morethan_time, Toast.LENGTH_LONG, true).show();
                            }else{
                                // The local message is flagged and redrawn first, then
                                // Library.removeMsg gets the key, the fromme flag and "true" for
                                // everyone.
                                removeAt(pos);
                                Library.removeMsg(context, message.key,fromme, "true");
                            }
                        }

                        if (items.get(i).equals(context.getString(R.string.dlt_forme))) {

                            //delete the text
                            removeAt(pos);
                            // Delete-for-me passes "false" as the last argument to
                            // Library.removeMsg.
                            Library.removeMsg(context, message.key,fromme, "false");
                        }


                        dialogInterface.dismiss();
                    }
                });

                // create and show the alert dialog
                AlertDialog dialog = builder.create();
                dialog.show();


                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    /**
     * The message stays in the list, so no positions shift. Only the deletion flag for the current
     * user's side is set to "1", and notifyItemChanged rebinds the row so it shows the deleted
     * placeholder.
     */
    public void removeAt(int position) {
        if (Messages.get(position).isMeTheSender){
            Messages.get(position).sender_deleted = "1";
        }else{
            Messages.get(position).receiver_deleted = "1";
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return Messages.size();
    }

    /**
     * Looks up the row's views once and starts the row with moodCard visible and progressBarMsg
     * hidden; onBindViewHolder looks up its own views through itemView.
     */
    public class MessagesHolder extends RecyclerView.ViewHolder {
        private ImageView profileImg;
        private TextView nameAge;
        private RelativeLayout userHolder;
        private LinearLayout moodCard;
        private TextView emojiTxt;
        private View hideImg;
        public ProgressBar progressBarMsg;

        private MessagesHolder(View itemView) {
            super(itemView);

            this.profileImg = itemView.findViewById(R.id.profileImg);
            this.nameAge = itemView.findViewById(R.id.nameAge);
            this.userHolder = itemView.findViewById(R.id.userHolder);
            this.hideImg = itemView.findViewById(R.id.hideImg);
            this.emojiTxt = itemView.findViewById(R.id.emojiTxt);
            this.moodCard = itemView.findViewById(R.id.moodCard);
            this.progressBarMsg = itemView.findViewById(R.id.progressBarMsg);

            moodCard.setVisibility(View.VISIBLE);
            progressBarMsg.setVisibility(View.GONE);

        }
    }
}
