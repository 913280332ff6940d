/*
 * Displays chat messages, starting a new calendar day with a date header row. getItemViewType
 * compares each message's day with the previous message's day, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills in either the message text or the formatted date.
 * Each position is one message, so a position shown as a header shows only its date, not that
 * message's content.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Models.Message;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType and checked again in onCreateViewHolder to choose the layout.
     */
    private static final int VIEW_TYPE_MESSAGE = 1;
    private static final int VIEW_TYPE_DATE_HEADER = 2;

    private final Context context;
    private final List<Message> chatMessages;

    public ChatAdapter(Context context, ArrayList<Message> chatMessages) {
        this.context = context;
        this.chatMessages = chatMessages;
    }

    @Override
    public int getItemViewType(int position) {
        // Formatting as year, month and day in the default time zone lets two timestamps be
        // compared by calendar day: messages at 23:59 and at 00:01 the next day give different
        // strings, so the second one becomes a header.
        String pattern = "yyyyMMdd"; // date format for loosely comparison
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        Message currentChat = chatMessages.get(position);
        // The first position is always a header, and this check also keeps the position - 1 lookup
        // below from going out of range.
        if (position == 0) {
            return VIEW_TYPE_DATE_HEADER;
        }

        String previousDate = simpleDateFormat.format(chatMessages.get(position - 1).getDate());
        String currentDate = simpleDateFormat.format(currentChat.getDate());

        if (!currentDate.equals(previousDate)) {
            return VIEW_TYPE_DATE_HEADER;
        } else {
            return VIEW_TYPE_MESSAGE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Any type other than the message type, which here means the header type, gets the header
        // layout.
        if (viewType == VIEW_TYPE_MESSAGE) {
            View view = inflater.inflate(R.layout.item_messages_room, parent, false);
            return new MessageViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_messages_room_header, parent, false);
            return new DateHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            Message currentChat = chatMessages.get(position);
            // Only the right-hand text is filled; the other cached views keep their layout
            // defaults.
            messageHolder.me_message.setText(currentChat.content);
        } else if (holder instanceof DateHeaderViewHolder) {
            DateHeaderViewHolder headerHolder = (DateHeaderViewHolder) holder;
            Message currentChat = chatMessages.get(position);
            // The header shows the day number, the full month name and a four-digit year in the
            // default locale.
            String dateOutput = new SimpleDateFormat("d MMMM yyyy",
                    Locale.getDefault()).format(currentChat.getDate());
            headerHolder.message_date.setText(dateOutput);
        }
    }

    @Override
    public int getItemCount() {
        return chatMessages.size();
    }

    /**
     * Holds the message row's views; onBindViewHolder sets only me_message.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView friend_message, me_message;
        private CircleImageView left_fromUser;
        private LinearLayout myItem, myFriendItem;
        private LinearLayout leftDel, rightDel;

        public MessageViewHolder(View view) {
            super(view);
            friend_message = view.findViewById(R.id.left_message);
            me_message = view.findViewById(R.id.right_message);

            left_fromUser = view.findViewById(R.id.left_fromUser);

            myItem = view.findViewById(R.id.rightItem);
            myFriendItem = view.findViewById(R.id.leftItem);

            leftDel = view.findViewById(R.id.leftDel);
            rightDel = view.findViewById(R.id.rightdlt);
        }
    }

    /**
     * Holds the single TextView that shows the header's date.
     */
    public static class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView message_date;

        public DateHeaderViewHolder(View val) {
            super(val);
            message_date = val.findViewById(R.id.message_date);
        }
    }
}
