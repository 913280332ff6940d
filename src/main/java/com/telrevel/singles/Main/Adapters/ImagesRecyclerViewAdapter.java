/*
 * Backs the photo slots on the profile-editing screen, one row per Images item, numbered from 1. A
 * row with a thumbnail URL shows it through Picasso and offers delete, while an empty row offers
 * add; the first row always offers add and never delete. Add records the 1-based slot in the
 * static posImage and asks EditProfile.ma to open a file chooser for that slot. Delete clears the
 * slot through Library, the App singleton and SharedPreference, then calls EditProfile.ma.rmvUri.
 * Both actions depend on the static EditProfile.ma being set before a button is tapped.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.EditProfile;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.Images;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagesRecyclerViewAdapter extends RecyclerView.Adapter<ImagesRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private Context mContext;
    /**
     * Static, so the chosen slot can be read without an adapter reference, for example "3" after
     * tapping add on the third row.
     */
    public static String posImage;
    private ArrayList<Images> mImages;
    private SharedPreference preference;

    public ImagesRecyclerViewAdapter(Context context, ArrayList<Images> image) {
        mImages = image;
        mContext = context;
        preference = new SharedPreference(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_profile_photo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This reads the holder's own binding position in place of the parameter; during a normal
        // bind the two values agree.
        position = holder.getBindingAdapterPosition();

        if (mImages.size() > 0) {
            holder.tv_edit_profile_count.setText(String.valueOf(position + 1));
            // getThumb_picture() must not be null here, since isEmpty() is called on it directly.
            if (!mImages.get(position).getThumb_picture().isEmpty()) {
                try {
                    Picasso.get()
                            .load((mImages.get(position).getThumb_picture()))
                           .into(holder.imgvPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If building the request throws, a plain white color resource is loaded
                    // instead, so the cell is not left blank.
                    Picasso.get().load(R.color.white_normal).into(holder.imgvPhoto);
                }
            } else {
                // Rows are recycled, so without the cancel and clear an earlier row's pending or
                // finished image could show up in an empty slot.
                Picasso.get().cancelRequest(holder.imgvPhoto);
                holder.imgvPhoto.setImageDrawable(null);
            }
        }

        // Position 0 skips the thumbnail check, so the first photo can be replaced but never
        // deleted from here.
        if (position > 0) {
            if (!mImages.get(position).getThumb_picture().equals("")) {
                holder.iv_edit_profile_add.setVisibility(View.GONE);
                holder.iv_edit_profile_delete.setVisibility(View.VISIBLE);
            } else {
                holder.iv_edit_profile_add.setVisibility(View.VISIBLE);
                holder.iv_edit_profile_delete.setVisibility(View.GONE);
            }
        } else {
            holder.iv_edit_profile_add.setVisibility(View.VISIBLE);
            holder.iv_edit_profile_delete.setVisibility(View.GONE);
        }
        // The listeners run later, so they capture this final copy of the bind-time position.
        final int I = position;
        holder.iv_edit_profile_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                posImage = "" + (I + 1);
                // Rows map to chooser slots 1 to 6, for example position 2 leads to
                // openFileChooser(3); a seventh row or later sets posImage but opens nothing.
                if (I + 1 == 1) {
                    EditProfile.ma.openFileChooser(1);
                } else if (I + 1 == 2) {
                    EditProfile.ma.openFileChooser(2);
                } else if (I + 1 == 3) {
                    EditProfile.ma.openFileChooser(3);
                } else if (I + 1 == 4) {
                    EditProfile.ma.openFileChooser(4);
                } else if (I + 1 == 5) {
                    EditProfile.ma.openFileChooser(5);
                } else if (I + 1 == 6) {
                    EditProfile.ma.openFileChooser(6);
                }
            }
        });

        holder.iv_edit_profile_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is 1-based, so deleting position 1 clears key "image2".
                final int pos = I + 1;
                Library.update(mContext, "image" + pos, "");
                // Only slots 1 to 3 also delete the stored file and clear the App field; for slots
                // 4 to 6 only the keyed entries are cleared.
                if (I + 1 == 1) {
                    Library.deleteImage(mContext, App.getInstance().getImage1());
                    App.getInstance().setImage1("");
                } else if (I + 1 == 2) {
                    Library.deleteImage(mContext, App.getInstance().getImage2());
                    App.getInstance().setImage2("");
                } else if (I + 1 == 3) {
                    Library.deleteImage(mContext, App.getInstance().getImage3());
                    App.getInstance().setImage3("");
                }

                // The App singleton is saved and then read back after the field is cleared;
                // removeImg repeats the same pair after updating the preference.
                App.getInstance().saveData();
                App.getInstance().readData();
                removeImg(pos);
            }
        });
    }

    /**
     * Expects the 1-based slot number. It clears the preference key, syncs App, and tells
     * EditProfile.ma to drop the slot's Uri unless pos is -1.
     */
    public void removeImg(int pos) {
        preference.saveString("image" + pos, "");

        App.getInstance().saveData();
        App.getInstance().readData();
        if (pos != -1) {
            EditProfile.ma.rmvUri(pos);
        }
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgvPhoto, iv_edit_profile_add, iv_edit_profile_delete;
        TextView tv_edit_profile_count;
        CardView cvItemImages;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgvPhoto = itemView.findViewById(R.id.iv_edit_profile_photo);
            iv_edit_profile_add = itemView.findViewById(R.id.iv_edit_profile_add);
            iv_edit_profile_delete = itemView.findViewById(R.id.iv_edit_profile_delete);
            tv_edit_profile_count = itemView.findViewById(R.id.tv_edit_profile_count);
            cvItemImages = itemView.findViewById(R.id.cvItemImages);
        }
    }


}
