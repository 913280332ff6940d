/*
 * Lists blocked users with their name and photo; tapping a row opens a dialog whose "Unblock"
 * choice calls Library.dltBlocked with the user's fb_id and then drops the row. The list passed in
 * is held directly, so removals change the caller's list. The ViewHolder finds the row's views
 * once, and onBindViewHolder fills them and attaches the tap handler.
 */
package com.telrevel.singles.Main.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.UserModel;
import com.telrevel.singles.Main.Modules.circularimageview.CircleImageView;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.List;

public class BlockedAdapter extends RecyclerView.Adapter<BlockedAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy; getItemCount and removeAt both work on it.
     */
    private List<UserModel> listItemss;
    private Context context;

    public BlockedAdapter(List<UserModel> listItemss, Context context) {
        this.listItemss = listItemss;
        this.context = context;

    }
    @NonNull
    @Override
    public com.telrevel.singles.Main.Adapters.BlockedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_item_blocked, viewGroup, false);
        return new com.telrevel.singles.Main.Adapters.BlockedAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull com.telrevel.singles.Main.Adapters.BlockedAdapter.ViewHolder holder, int i) {
        // The user is fetched by the holder's current adapter position and captured final for the
        // dialog callback.
        final UserModel listItem = listItemss.get(holder.getBindingAdapterPosition());
        try {
            holder.username.setText(listItem.getFirst_name());

            // White is shown if the photo fails to load; no placeholder is set, so the view shows
            // what it held until the load finishes.
            Glide.with(context)
                    .load(listItem.getImage1())
                    .error(R.color.white)
                    .into(holder.profileImage);

            holder.lyMessage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    final List<CharSequence> list = new ArrayList<>();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    list.add("View Profile");
                    list.add("Unblock");

                    // Only index 1, "Unblock", is handled; index 0, "View Profile", matches no
                    // branch.
                    builder.setItems(list.toArray(new CharSequence[list.size()]), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which2) {

                            if (which2 == 1){
                                Library.dltBlocked(listItem.getFb_id());
                                // Uses the holder's current position, because earlier unblocks may
                                // have shifted this row.
                                removeAt(holder.getBindingAdapterPosition());
                            }
                        }
                    });

                    builder.setNegativeButton(context.getText(R.string.cancel), null);
                    builder.create().show();

                }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * There is no bounds check, so an out-of-range position throws from remove. After the removal,
     * notifyItemRangeChanged rebinds the rows from position onward so their dialogs capture their
     * new positions.
     */
    public void removeAt(int position) {
        listItemss.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return listItemss.size();
    }

    /**
     * Caches the row's views; lyMessage is the whole-row tap target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView username;
        public CircleImageView profileImage;
        public RelativeLayout lyMessage;

        public ViewHolder(View itemView) {
            super(itemView);

            profileImage = itemView.findViewById(R.id.profileImage);
            username = itemView.findViewById(R.id.username);
            lyMessage = itemView.findViewById(R.id.lyMessage);

        }
    }

}
