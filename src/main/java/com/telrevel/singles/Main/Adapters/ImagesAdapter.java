/*
 * Shows a list of image URLs, loading each into its cell with Glide and hiding that cell's spinner
 * when the load either succeeds or fails. Tapping a cell opens ImageViewerActivity with the tapped
 * position and the whole URL list. The spinner drawable is built once per view holder, so recycled
 * cells reuse it.
 */
package com.telrevel.singles.Main.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.telrevel.singles.Main.Activities.ImageViewerActivity;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

    int width;
    private ArrayList<String> imageList;
    private Activity activity;

    public ImagesAdapter(Activity activity, ArrayList<String> imageList) {
        this.activity = activity;
        this.imageList = imageList;
        width = Apis.screen_width / 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_images, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            // The application context is passed to Glide rather than the activity, so the request
            // is tied to the app rather than the activity. The try/catch only covers building the
            // request; load errors arrive through onLoadFailed instead.
            Glide.with(activity.getApplicationContext()).load(imageList.get(position)).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The spinner is hidden on failure as well as on success, so a broken
                            // URL does not leave it running forever.
                            holder.idPBLoading.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its normal handling, so the
                            // target still gets its error result, or the drawable in
                            // onResourceReady.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.idPBLoading.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.profileImg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lambda captures the bind-time position, so it stays correct only while the list is
        // not changed without a rebind.
        holder.userHolder.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ImageViewerActivity.class);
            intent.putExtra("position", position);
            // The whole list is sent, not just one URL, so the viewer gets both the list and the
            // index into it.
            intent.putExtra("images", imageList);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView profileImg;
        public RelativeLayout userHolder;
        ProgressBar idPBLoading;


        public ViewHolder(View view) {
            super(view);
            profileImg = view.findViewById(R.id.profileImg);
            userHolder = view.findViewById(R.id.userHolder);
            idPBLoading = view.findViewById(R.id.idPBLoading);
            // A SpinKit DoubleBounce at 100 by 100 px, tinted from Colors.colors, replaces the
            // ProgressBar's default indeterminate drawable.
            DoubleBounce progress = new DoubleBounce();
            progress.setBounds(0, 0, 100, 100);
            progress.setColor(Colors.colors[7]);
            idPBLoading.setIndeterminateDrawable(progress);
        }
    }
}
