/*
 * Lists users who visited the current user, each with a name, a photo and a "Visited you" time.
 * Non-premium users see a name masked by Library.getHideName and a blurred photo; premium users
 * see the real name and photo. Tapping a row's lyMessage opens UserProfileLoad for premium users
 * and InAppPremium otherwise, and premium status is checked at click time. removeAt drops an item
 * and asks RecyclerView to rebind the rows that follow it.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrevel.singles.Main.Activities.UserProfileLoad;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.UserModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyVisitorsAdapter extends RecyclerView.Adapter<MyVisitorsAdapter.ViewHolder> {
    private List<UserModel> listItemss;
    private Context context;

    public MyVisitorsAdapter(List<UserModel> listItemss, Context context) {
        this.listItemss = listItemss;
        this.context = context;
    }

    @Override
    public MyVisitorsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_visitors, parent, false);
        MyVisitorsAdapter.ViewHolder viewHolder = new MyVisitorsAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyVisitorsAdapter.ViewHolder holder, int position) {
        final UserModel listItem = listItemss.get(holder.getBindingAdapterPosition());
        // Display errors, such as a failing timestamp conversion, are printed and leave the row
        // partly filled. The click listener sits in its own try, so it is still attached.
        try {

            if (!App.getInstance().getPremium()) {
                // Non-premium: masked name, and a photo centre-cropped and blurred with radius 23
                // and sampling 3 through the application context.
                holder.username.setText(Library.getHideName(listItem.getFirst_name()));
                Glide.with(context.getApplicationContext())
                        .load(listItem.getImage1())
                        .apply(new RequestOptions().centerCrop())
                        .transform(new BlurTransformation(23, 3))
                        .into(holder.profileImage);
            } else {
                holder.username.setText(listItem.getFirst_name());
                // Premium: the real photo, with male_icon shown while it loads and if it fails.
                Glide.with(context)
                        .load(listItem.getImage1())
                        .placeholder(R.drawable.male_icon)
                        .error(R.drawable.male_icon)
                        .into(holder.profileImage);
            }

            // setText resets the label first, so the append below never stacks onto a recycled
            // row's old time.
            holder.tvTimeago.setText("Visited you ");
            // The timest string is converted to milliseconds and then into a readable elapsed time
            // by the Library helpers.
            holder.tvTimeago.append(Library.getDisplayableTime(Library.getMilliFromDate(listItem.getTimest())));
        } catch (Exception e) { e.printStackTrace(); }
        try {

            holder.lyMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (App.getInstance().getPremium()) {
                        // Unlike the likes screen, no purT extra is sent here.
                        Intent intent = new Intent(context, UserProfileLoad.class);
                        intent.putExtra("userEmail", listItem.getFb_id());
                        intent.putExtra("userName", listItem.getFirst_name());
                        intent.putExtra("userId", listItem.getId());
                        intent.putExtra("userPhoto", listItem.getImage1());
                        intent.putExtra("fromTopPicks", false);
                        intent.putExtra("ownprofile", false);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, InAppPremium.class);
                        context.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the item and reports it gone, then marks the rows from position onward as changed so
     * they rebind. Removing index 2 of 6 leaves 5 items and marks 5 rows from index 2. An index
     * outside the list, including -1, makes List.remove throw.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView profileImage;
        public TextView username, tvTimeago;
        public LinearLayout lyMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.imgVisitor);
            username = itemView.findViewById(R.id.tvUsername);
            tvTimeago = itemView.findViewById(R.id.tvTimeago);
            lyMessage = itemView.findViewById(R.id.lyMessage);
        }
    }
}
