/*
 * Lists matches, each showing a capitalized name and a Picasso-loaded picture behind a randomly
 * chosen color placeholder, plus a marker for matches not yet seen. Tapping the picture opens
 * ChatActivity with the match's name, email, id and picture, marked as coming from matches. If the
 * marker was visible at that moment, Library.UpdateMatches reports the match as seen and the
 * marker is hidden on the view.
 */
package com.telrevel.singles.Main.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.ChatActivity;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Models.Like;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.ViewHolder> {

    int width;
    private List<Like> mLists;
    private Activity activity;

    public MatchesAdapter(Activity activity, List<Like> mLists) {
        this.activity = activity;
        this.mLists = mLists;
        width = Apis.screen_width / 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_matches, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The click listener runs later, so it captures the bind-time position.
        final int finalPos = position;
        // These are color resource ids, which Picasso takes as the placeholder and error images. A
        // new random pick is made on each bind, so a row may change color when rebound.
        int[] colors = new int[]{R.color.random1, R.color.random2, R.color.random3, R.color.random4};
        int index = new Random().nextInt(colors.length);
        try {
            // One try covers both the name and the picture, so an exception from the name step
            // also skips the image load for that row.
            holder.username.setText(Library.Capitalize(mLists.get(position).getName()));
            Picasso.get().load(mLists.get(position).getPicture())
                    .placeholder(colors[index])
                    .error(colors[index])
                    .into(holder.profileImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getSeen() decides the marker only at bind time; the click handler below then changes it
        // on the view.
        if (mLists.get(position).getSeen())
            holder.seen.setVisibility(View.GONE);
        else
            holder.seen.setVisibility(View.VISIBLE);

        holder.profileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("herName", mLists.get(finalPos).getName());
                intent.putExtra("herEmail", mLists.get(finalPos).getEmail());
                intent.putExtra("herID", mLists.get(finalPos).getId());
                intent.putExtra("from_matches", true);
                intent.putExtra("herImage", mLists.get(finalPos).getPicture());
                activity.startActivity(intent);
                // Checking the view's visibility means UpdateMatches is sent only for taps made
                // while the marker is showing, not on every later tap of the same bound row.
                if (holder.seen.getVisibility() == View.VISIBLE) {
                    Library.UpdateMatches(activity, "seen", mLists.get(finalPos).getEmail());
                    holder.seen.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Of these fields, only username is looked up in the constructor.
         */
        public TextView uid, id, username, phone, address;
        public RelativeLayout userHolder;
        public CardView card_view;
        public ImageView profileImg;
        public View seen;


        public ViewHolder(View view) {
            super(view);
            profileImg = view.findViewById(R.id.profileImg);
            userHolder = view.findViewById(R.id.userHolder);
            username = view.findViewById(R.id.username);
            seen = view.findViewById(R.id.seen);
        }
    }
}
