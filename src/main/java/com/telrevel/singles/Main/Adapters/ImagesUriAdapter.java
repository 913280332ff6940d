/*
 * Backs the three photo slots of a registration step, showing ImagesUri thumbnails with Picasso,
 * scaled to each cell. A row with a non-null thumbnail offers delete, while others offer add; the
 * first row always offers add. Add stores the 1-based slot in the static posImage and calls
 * ActivityRegister3.ma.openFileChooser, and delete hands the row index to
 * ActivityRegister3.ma.rmvUri. Two static helpers decode a file-backed image at a reduced size:
 * the first reads only its dimensions, and calculateInSampleSize picks a power-of-two divisor
 * before the real decode.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Activities.RegisterLogin.ActivityRegister3;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.ImagesUri;
import com.telrevel.singles.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagesUriAdapter extends RecyclerView.Adapter<ImagesUriAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private Context mContext;
    public static String posImage;
    private ArrayList<ImagesUri> mImages;
    private SharedPreference preference;

    public ImagesUriAdapter(Context context, ArrayList<ImagesUri> image) {
        mImages = image;
        mContext = context;
        preference = new SharedPreference(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.uris_profile_photo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder's binding position replaces the parameter; the two match during a normal
        // bind.
        position = holder.getBindingAdapterPosition();

        if (mImages.size() > 0) {
            holder.tv_edit_profile_count.setText(String.valueOf(position + 1));
            // A null thumbnail is the only empty case here, unlike an empty-string check, and
            // nothing is loaded for it.
            if (mImages.get(position).getThumb_picture() != null) {
                try {
                    // fit() makes Picasso wait until the ImageView is measured and then scale the
                    // image to its bounds.
                    Picasso.get()
                            .load((mImages.get(position).getThumb_picture()))
                            .fit()
                            .into(holder.imgvPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                    Picasso.get().load(R.color.white_normal).into(holder.imgvPhoto);
                }
            }
        }

        if (position > 0) {
            if (mImages.get(position).getThumb_picture() != null) {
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
        final int I = position;
        holder.iv_edit_profile_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                posImage = "" + (I + 1);
                // Only rows 0 to 2 map to chooser slots 1 to 3; any later row only sets posImage.
                if (I + 1 == 1) {
                    ActivityRegister3.ma.openFileChooser(1);
                } else if (I + 1 == 2) {
                    ActivityRegister3.ma.openFileChooser(2);
                } else if (I + 1 == 3) {
                    ActivityRegister3.ma.openFileChooser(3);
                }
            }
        });

        holder.iv_edit_profile_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The zero-based row index is passed as is, so the second row passes 1 to rmvUri.
                removeImg(I);
            }
        });
    }

    /**
     * The Uri's path component is read as a file path, so this only decodes Uris that point at a
     * readable file. The size value is both the target width and the target height. The context
     * parameter is not read.
     */
    public static void loadAndResizeImage(Context context, Uri imagePath, ImageView imageView, int size) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight in o.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath.getPath(), o);

        // Calculate the inSampleSize
        int scale = calculateInSampleSize(o, size, size);

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // The second pass decodes real pixels, keeping one pixel in every scale along each axis.
        // If the decode fails, bitmap is null and the ImageView is cleared.
        o2.inJustDecodeBounds = false;
        o2.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath.getPath(), o2);

        // Assign the resized bitmap to the ImageView
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Example: 4000x3000 with a 500x500 target gives halves of 2000x1500. The divisor then goes 1,
     * 2, 4, and stops at 4 because 1500/8 = 187 < 500, so the decode comes out at 1000x750. If the
     * bounds are -1 because the bounds decode failed, the first test is false and 1 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > targetHeight || width > targetWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= targetHeight
                    && (halfWidth / inSampleSize) >= targetWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * -1 is skipped; the callers in this adapter always pass a row index of 0 or more.
     */
    public void removeImg(int pos) {
        if (pos != -1) {
            ActivityRegister3.ma.rmvUri(pos);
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
