/*
 * Full-screen pager for a list of image URLs passed in the Intent, starting at a given position.
 * Each page is a zoomable image view loaded with Glide, and a counter such as "2 of 5" follows the
 * selected page.
 */
package com.telrevel.singles.Main.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrevel.singles.Main.Helpers.TouchImageView;
import com.telrevel.singles.R;

import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity {
    int image_pos;
    ArrayList<String> data;
    private TextView progress_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps screenshots and screen recording from capturing the images.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_image_viewer);

        progress_text = findViewById(R.id.progress_text);

        Intent intent = getIntent();
        if (intent != null) {
            // The "images" extra must be present: data.size() is called below without a null
            // check.
            data = (ArrayList<String>) getIntent().getSerializableExtra("images");
            // Zero-based index; without the extra the first image is shown.
            image_pos = intent.getIntExtra(
                    "position", 0
            );
        }

        // The counter is one-based: position 2 in a list of 5 shows "3 of 5".
        progress_text.setText((image_pos + 1) + " of " + data.size());

        ViewPager viewager = findViewById(R.id.viewager);
        viewager.setAdapter(new TouchImageAdapter(this, data));
        viewager.setCurrentItem(image_pos);

        viewager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                progress_text.setText((position + 1) + " of " + data.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds one page per URL on demand and removes it when the pager discards it.
     */
    private class TouchImageAdapter extends PagerAdapter {
        private Context context;
        ArrayList<String> data;

        TouchImageAdapter(Context context, ArrayList<String> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Each page gets a new view; Glide decodes at most 1600 by 1600 pixels, which bounds
            // memory for large images.
            TouchImageView img = new TouchImageView(container.getContext());
            Glide.with(context)
                    .asBitmap()
                    .load(data.get(position))
                    .apply(new RequestOptions()
                            .override(1600, 1600))
                    .into(img);

            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == o;
        }
    }


}
