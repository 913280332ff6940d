package com.telrevel.singles.Main.Activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrevel.singles.R;

/**
 * Full-screen view of one image, given as the String extra "url" (a chat photo). ImageViewerActivity
 * is the swipeable version for a list of images.
 */
public class SingleImageViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same as ImageViewerActivity: no screenshots or recordings of the photo.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_single_image_viewer);

        ImageView imageFull = findViewById(R.id.imageFull);
        String url = getIntent().getStringExtra("url");

        // Decodes at most 1600 by 1600 pixels, as ImageViewerActivity does.
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions()
                        .override(1600, 1600))
                .into(imageFull);
    }
}
