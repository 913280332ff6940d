/*
 * Shows a list of user activity entries as rows with a name, a photo and a caption chosen by each
 * entry's type string. onCreateViewHolder inflates a row, ViewHolder caches its views once, and
 * onBindViewHolder fills them and attaches a tap handler that opens a two-item dialog. The list
 * given to the constructor is held directly, so a delete from the dialog changes the caller's list
 * and sets Constant.reloadActs. Both dialog actions require App's premium flag; without it, either
 * choice opens the InAppPremium screen instead.
 */
package com.telrevel.singles.Main.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrevel.singles.Main.Activities.UserProfileLoad;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.UserModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ViewHolder> {

    /**
     * The caller's list, stored without copying; getItemCount reads its size and removeAt mutates
     * it in place.
     */
    private List<UserModel> listItemss;
    private Context context;

    public ActivitiesAdapter(List<UserModel> listItemss, Context context) {
        this.listItemss = listItemss;
        this.context = context;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_item_visitors, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The entry is looked up by the holder's current adapter position, and listItem is
        // captured final so the dialog callbacks below act on this same entry.
        final UserModel listItem = listItemss.get(holder.getBindingAdapterPosition());
        try {
            holder.username.setText(listItem.getFirst_name());
            // txtMsg is made visible on every bind, so a recycled row always shows it.
            holder.txtMsg.setVisibility(View.VISIBLE);

            // Glide loads image1 into the round image and shows male_icon both while loading and
            // when the load fails.
            Glide
                    .with(context)
                    .load(listItem.getImage1())
                    .placeholder(R.drawable.male_icon)
                    .error(R.drawable.male_icon)
                    .into(holder.profileImage);

            // The type string picks the caption. Only "matched", "liked" and "visitor" add a
            // relative time parsed from getTimest(). A null type throws, and the catch below skips
            // the rest of the caption.
            if (listItem.getType().equals("favorite")){
                holder.tvTimeago.setText("Favorited You");
                holder.username.setText(listItem.getFirst_name());
            }

            // "mefavorite" sets only a caption with no time suffix, like "favorite".
            if (listItem.getType().equals("mefavorite")){
                holder.tvTimeago.setText("You favorite");
            }

            if (listItem.getType().equals("matched")){
                holder.tvTimeago.setText("You matched ");
                holder.tvTimeago.append(Library.getDisplayableTime(Library.getMilliFromDate(listItem.getTimest())));
            }

            if (listItem.getType().equals("liked")){
                holder.tvTimeago.setText("Liked you ");
                holder.tvTimeago.append(Library.getDisplayableTime(Library.getMilliFromDate(listItem.getTimest())));
            }

            if (listItem.getType().equals("visitor")){
                holder.tvTimeago.setText("Visited you ");
                holder.tvTimeago.append(Library.getDisplayableTime(Library.getMilliFromDate(listItem.getTimest())));

            }
        } catch (Exception e) { e.printStackTrace(); }
        // Runs in its own try so that a caption failure above does not stop the tap handler from
        // being attached.
        try {

            holder.lyMessage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    final List<CharSequence> list = new ArrayList<>();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    list.add("View Profile");
                    list.add("Delete");

                    // Item index 0 is "View Profile" and index 1 is "Delete", in the order they
                    // were added to the list.
                    builder.setItems(list.toArray(new CharSequence[list.size()]), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which2) {

                            // Item taps pass the item index, 0 or 1, so both pass this check;
                            // negative button codes return early, before dialog.cancel() is
                            // reached.
                            if (which2 != DialogInterface.BUTTON_POSITIVE) {
                                if (which2 < 0) {
                                    return;
                                }

                                if (App.getInstance().getPremium()) {
                                    if (which2 == 0){
                                        // The extras are the keys UserProfileLoad reads; fb_id is
                                        // passed under "userEmail", and both flags are false
                                        // because this is another user's profile reached from the
                                        // activity list.
                                        Intent intent = new Intent(context, UserProfileLoad.class);
                                        intent.putExtra("userEmail", listItem.getFb_id());
                                        intent.putExtra("userName", listItem.getFirst_name());
                                        intent.putExtra("userId", listItem.getId());
                                        intent.putExtra("userPhoto", listItem.getImage1());
                                        intent.putExtra("fromTopPicks", false);
                                        intent.putExtra("ownprofile", false);
                                        context.startActivity(intent);
                                    }

                                    if (which2 == 1){
                                        // Deletes the activity by its aid, then removes the row at
                                        // the holder's current position rather than the bind-time
                                        // index, because earlier removals may have shifted rows.
                                        Library.activityDlt(listItem.getAid());
                                        removeAt(holder.getBindingAdapterPosition());
                                        // Flag set so other screens know the activity list
                                        // changed.
                                        Constant.reloadActs = true;
                                    }
                                } else {

                                    Intent intent = new Intent(context, InAppPremium.class);
                                    context.startActivity(intent);
                                }

                            }
                            dialog.cancel();
                        }
                    });

                    // The null listener means Cancel only dismisses the dialog.
                    builder.setNegativeButton(context.getText(R.string.cancel), null);
                    builder.create().show();
                }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Returns without change for an empty list or a position outside 0..size-1. Otherwise it
     * removes the entry and notifies that position; if remove throws IndexOutOfBoundsException,
     * the next try uses an index one lower. Example: position 2 in a list of 5 removes element 2
     * and notifies row 2, and rows 3 and 4 move up.
     */
    public void removeAt(int position) {
        if (listItemss.isEmpty() || position < 0 || position >= listItemss.size()) {
            return;
        }
        int removedItems = 0;
        while (true) {
            try {
                listItemss.remove(position - removedItems);
                notifyItemRemoved(position);
                return;
            } catch (IndexOutOfBoundsException e) { ++removedItems; }
        }
    }

    @Override
    public int getItemCount() {
        return listItemss.size();
    }

    /**
     * Holds the row's views so each bind avoids findViewById; lyMessage is the tap target and
     * txtMsg is a LinearLayout container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView username;
        public ShapeableImageView profileImage;
        public LinearLayout lyMessage, txtMsg;
        public TextView tvTimeago;

        public ViewHolder(View itemView) {
            super(itemView);

            profileImage = itemView.findViewById(R.id.imgVisitor);
            username = itemView.findViewById(R.id.tvUsername);
            tvTimeago = itemView.findViewById(R.id.tvTimeago);
            lyMessage = itemView.findViewById(R.id.lyMessage);
            txtMsg = itemView.findViewById(R.id.txtMsg);
        }
    }

}
