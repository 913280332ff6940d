package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.SChatsModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * Conversation list. Each row shows the last message and who moved last, and tapping it opens
 * ChatActivity.
 */
public class ChatsListsAdapter extends RecyclerView.Adapter<ChatsListsAdapter.ViewHolder> {
    public List<SChatsModel> listItemss;
    private Context context;
    private boolean archived = false;

    public ChatsListsAdapter(List<SChatsModel> listItemss, Context context, boolean archived) {
        this.listItemss = listItemss;
        this.context = context;
        this.archived = archived;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_visitors, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int positionz) {
        final SChatsModel listItem = listItemss.get(holder.getBindingAdapterPosition());

        // All of the binding sits in one try block. Any exception is only logged, and the row is
        // left partly bound.
        try {
            Picasso.get()
                    .load(listItem.getPhoto())
                    .placeholder(R.drawable.male_icon)
                    .error(R.drawable.male_icon)
                    .into(holder.profileImage);


            // An empty last message is treated as deleted. The deleted-message text goes into
            // tvTimeago, which otherwise shows the last message itself.
            if (listItem.getMsg().isEmpty()) {
                holder.photoMsg.setVisibility(View.GONE);
                holder.deletedIcon.setVisibility(View.VISIBLE);
                holder.tvTimeago.setText(context.getString(R.string.deleted_msg));
                holder.tvTimeago.setTypeface(null, Typeface.ITALIC);
            } else {
                // Image-type messages, and text that Library.isImageUrl accepts, show the photo
                // indicator instead of text.
                if (listItem.getType().equals("image")) {
                    holder.txtMsg.setVisibility(View.GONE);
                    holder.photoMsg.setVisibility(View.VISIBLE);
                } else {
                    if (Library.isImageUrl(listItem.getMsg())) {
                        holder.txtMsg.setVisibility(View.GONE);
                        holder.photoMsg.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtMsg.setVisibility(View.VISIBLE);
                        holder.photoMsg.setVisibility(View.GONE);
                        holder.deletedIcon.setVisibility(View.GONE);
                        holder.tvTimeago.setText(listItem.getMsg());
                    }
                }
            }


            if (listItem.getSeen() == true)
                holder.unread.setVisibility(View.GONE);
            else
                holder.unread.setVisibility(View.GONE);

            holder.username.setText(listItem.getUsername());

            // A row counts as unread only when its message is non-empty, not seen, and last sent
            // by someone other than the current user.
            if (!listItem.getMsg().isEmpty() && listItem.getSeen() == false && !listItem.getLastsender().equals(App.getInstance().getId())) {
                holder.unread.setVisibility(View.VISIBLE);
                holder.tvTimeago.setTextColor(ContextCompat.getColor(context, R.color.tinred));
            } else {
                holder.unread.setVisibility(View.GONE);
                holder.tvTimeago.setTypeface(null, Typeface.NORMAL); // Set to normal
                holder.tvTimeago.setTextColor(ContextCompat.getColor(context, R.color.grey_40));
            }

            if (!listItem.getMsg().isEmpty()) {
                if (listItem.getLastsender().equals(App.getInstance().getId())) {
                    holder.yourmove.setVisibility(View.GONE);
                    holder.reply.setVisibility(View.VISIBLE);
                } else {
                    holder.yourmove.setVisibility(View.VISIBLE);
                    holder.reply.setVisibility(View.GONE);
                }
            }

            //handle the messages clicks
            holder.lyMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unread styling is cleared locally before the chat opens.
                    if (holder.unread.getVisibility() == View.VISIBLE) {
                        holder.unread.setVisibility(View.GONE);
                        holder.tvTimeago.setTypeface(null, Typeface.NORMAL); // Set to normal
                        holder.tvTimeago.setTextColor(ContextCompat.getColor(context, R.color.grey_40));
                    }


                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("herName", listItem.getUsername());
                    intent.putExtra("herEmail", listItem.getEmail());
                    intent.putExtra("herID", listItem.getId());
                    intent.putExtra("herImage", listItem.getPhoto());
                    // The position is read at tap time, so it reflects any moves made since
                    // binding.
                    intent.putExtra("position", holder.getBindingAdapterPosition());
                    intent.putExtra("fromList", true);
                    intent.putExtra("archived", archived);
                    intent.putExtra("lastseen", listItem.getLastseen());

                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Linear search that returns the first index whose email matches. It returns -1 when the list
     * is null or has no match, and skips null items.
     */
    public int getPosition(String email) {

        if (listItemss != null) {
            for (int i = 0; i < listItemss.size(); i++) {
                SChatsModel item = listItemss.get(i);

                if (item != null && item.getEmail().equals(email)) {
                    //return position if matching email is found
                    return i;
                }
            }
        }

        return -1; //email not found in the list
    }

    public boolean containsEmail(String targetEmail) {
        for (SChatsModel item : listItemss) {
            if (item.getEmail().equals(targetEmail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Out-of-range positions are ignored. Seen is only ever set to true here, never cleared.
     */
    public void updateChat(int position, String lastMsg, String lastSender, boolean lastseen) {
        if (position == -1 || position < 0 || position >= getItemCount()) {
            return; //invalid position, do nothing
        }

        SChatsModel obj;

        try {
            obj = listItemss.get(position);

            obj.setMsg(lastMsg);
            obj.setLastsender(lastSender);

            if (lastseen == true) {
                obj.setSeen(true);
            }


            // Moves the chat to the top. For example, from position 3 the item goes to 0 and items
            // 0..2 shift to 1..3. notifyItemChanged(0) then rebinds it with the new text.
            listItemss.remove(position);
            listItemss.add(0, obj);

            notifyItemMoved(position, 0);

            notifyItemChanged(0);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * The new item ends up second, and the existing first item stays on top. The list must already
     * hold an item, or the swap throws IndexOutOfBoundsException.
     */
    public void addAt(SChatsModel str) {
        listItemss.add(0, str);
        notifyItemInserted(0);
        Collections.swap(listItemss, 0, 1);
        notifyItemMoved(1, 0);
    }

    /**
     * -1 is ignored. For an index past the end, removal is retried one lower each time. For
     * example, with 4 items and index 5, index 3 is removed.
     */
    public void removeAt(int identy) {

        if (identy != -1) {
            int done = 0;

            while (true) {
                try {
                    listItemss.remove(identy - done);
                    notifyItemRemoved(identy);
                    break;
                } catch (IndexOutOfBoundsException p) {
                }
                done += 1;
            }

        }

    }

    @Override
    public int getItemCount() {
        return listItemss.size();
    }

    /**
     * Every indicator starts visible, and binding hides the ones a row does not use.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView profileImage;
        public TextView username;
        public TextView unreadno;
        public LinearLayout lyMessage;
        public TextView yourmove, tvTimeago;
        public ImageView reply, unread, deletedIcon;
        public LinearLayout txtMsg, photoMsg;

        public ViewHolder(View item) {
            super(item);

            this.profileImage = item.findViewById(R.id.imgVisitor);
            this.username = item.findViewById(R.id.tvUsername);
            this.tvTimeago = item.findViewById(R.id.tvTimeago);
            this.lyMessage = item.findViewById(R.id.lyMessage);
            this.yourmove = item.findViewById(R.id.yourmove);
            this.reply = item.findViewById(R.id.reply);
            this.unread = item.findViewById(R.id.unread);
            this.txtMsg = item.findViewById(R.id.txtMsg);
            this.photoMsg = item.findViewById(R.id.photoMsg);
            this.deletedIcon = item.findViewById(R.id.deletedIcon);

            this.unread.setVisibility(View.VISIBLE);
            this.txtMsg.setVisibility(View.VISIBLE);
            this.photoMsg.setVisibility(View.VISIBLE);
            this.deletedIcon.setVisibility(View.VISIBLE);
        }
    }
}
