/*
 * Shows a grid of liked users as cards whose photos are blurred unless the app reports premium
 * status, and lets premium users like, dislike or open each one. The constructor computes
 * columnWidth once, and onBindViewHolder uses it to size every card. onBindViewHolder also loads
 * the photo with Glide and attaches three click listeners. Each listener checks
 * App.getInstance().getPremium() when tapped and sends non-premium users to InAppPremium. Like and
 * dislike first remove the card with removeAt and then record the swipe with Library.SetSwipes, so
 * the adapter changes the list it was given.
 */
package com.telrevel.singles.Main.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrevel.singles.Main.Activities.UserProfileLoad;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.UserModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.services.Method;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyLikesAdapter extends RecyclerView.Adapter<MyLikesAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so removals done by removeAt also shrink the caller's list.
     */
    private List<UserModel> listItemss;
    private Context context;
    private int columnWidth;
    private ProgressDialog dialog;
    private Method method;
    int width;

    public MyLikesAdapter(List<UserModel> listItemss, Context context) {
        this.listItemss = listItemss;
        this.context = context;
        width = Apis.screen_width / 2 - 20;
        method = new Method(Library.getActivity(context));
        // Converts 3 dp to pixels for the current display; at a density of 2.0 this gives 6 px.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, Library.getActivity(context).getResources().getDisplayMetrics());
        // Screen width minus seven paddings; with a 1080 px screen and 6 px padding this is 1080 -
        // 42 = 1038, and each card later takes half of it.
        columnWidth = (int) ((method.getScreenWidth() - ((padding) * 7)));
    }

    @Override
    public MyLikesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_likes, parent, false);
        MyLikesAdapter.ViewHolder viewHolder = new MyLikesAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyLikesAdapter.ViewHolder holder, int position) {
        // Uses the holder's binding adapter position, not the position argument.
        final UserModel listItem = listItemss.get(holder.getBindingAdapterPosition());

        // Each card is columnWidth / 2 wide and columnWidth / 1.7 tall; for 1038 that is 519 by
        // 610 (610.58 truncated). These are RelativeLayout params, so userHolder's parent in
        // item_my_likes is expected to be a RelativeLayout.
        holder.userHolder.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth / 2, (int) (columnWidth / 1.7)));

        // Premium status is read when the row is bound, so a change only shows once the row is
        // bound again.
        if (!App.getInstance().getPremium()) {
            // Non-premium: the photo is centre-cropped and blurred with radius 23 and sampling 3,
            // and the request goes through the application context.
            Glide.with(context.getApplicationContext())
                    .load(listItem.getImage1())
                    .apply(new RequestOptions().centerCrop())
                    .transform(new BlurTransformation(23, 3))
                    .into(holder.profileImg);
        } else {
            // Premium: the photo is shown unblurred, and the white colour is shown if the load
            // fails.
            Glide.with(context)
                    .load(listItem.getImage1())
                    .error(R.color.white)
                    .into(holder.profileImg);
        }

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (App.getInstance().getPremium()) {
                    // The position is read again at click time because earlier removals shift the
                    // rows; removeAt skips -1, which a holder that is no longer bound reports.
                    removeAt(holder.getBindingAdapterPosition());
                    // Records a "liked" swipe with the user's name, photo and both ids after the
                    // card has already left the list.
                    Library.SetSwipes(context, listItem.getFirst_name(), listItem.getImage1(), "liked", listItem.getFb_id(), listItem.getId());
                } else {
                    Library.openActivity(context, InAppPremium.class);
                }
            }
        });

        holder.dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (App.getInstance().getPremium()) {
                    removeAt(holder.getBindingAdapterPosition());
                    ArrayList<String> cardData = new ArrayList<>();
                    cardData.add(listItem.getImage1());
                    // Same as the like path, but records a "dislike" swipe.
                    Library.SetSwipes(context, listItem.getFirst_name(), listItem.getImage1(), "dislike", listItem.getFb_id(), listItem.getId());
                } else {
                    Library.openActivity(context, InAppPremium.class);
                }
            }
        });


        holder.profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Premium users get the profile screen with purT set to "premium" and flags saying
                // it is neither a top pick nor their own profile.
                if (App.getInstance().getPremium()) {
                    Intent intent = new Intent(context, UserProfileLoad.class);
                    intent.putExtra("purT", "premium");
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

        // Both swipe overlays are hidden on every bind, so a recycled card never carries one over.
        holder.right_overlay.setVisibility(View.GONE);
        holder.left_overlay.setVisibility(View.GONE);

    }

    /**
     * A position of -1 is ignored. Otherwise it removes index position - j and raises j by one
     * after each IndexOutOfBoundsException; notifyItemRemoved is given the original position, not
     * the index that was actually removed.
     */
    public void removeAt(int position) {
        if (position != -1) {
            int j = 0;
            do {
                try {
                    listItemss.remove(position - j);
                    notifyItemRemoved(position);

                    break;
                } catch (IndexOutOfBoundsException e) {
                    j++;
                }
            } while (true);
        }

    }

    @Override
    public int getItemCount() {
        return listItemss.size();
    }

    /**
     * Caches the views of item_my_likes that the bind step sizes, loads and wires.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView profileImg;
        public ImageView like;
        public ImageView dislike;
        public FrameLayout left_overlay;
        public FrameLayout right_overlay;
        LinearLayout activeRecentLL, userHolder;

        public ViewHolder(View itemView) {
            super(itemView);

            profileImg = itemView.findViewById(R.id.profileImg);
            left_overlay = itemView.findViewById(R.id.left_overlay);
            right_overlay = itemView.findViewById(R.id.right_overlay);
            activeRecentLL = itemView.findViewById(R.id.activeRecentLL);
            like = itemView.findViewById(R.id.like);
            dislike = itemView.findViewById(R.id.dislike);
            userHolder = itemView.findViewById(R.id.userHolder);
        }
    }
}
