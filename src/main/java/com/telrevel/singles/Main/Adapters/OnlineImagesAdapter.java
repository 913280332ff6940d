/*
 * Feeds a ViewPager with one page per ImgList entry. Each page is inflated from item_square_img
 * and shows a DoubleBounce spinner until Glide finishes or fails. instantiateItem builds a page
 * and adds it to the container; destroyItem removes it, casting the page object to LinearLayout,
 * so the layout's root has to be one. Because the page view itself is returned as the key,
 * isViewFromObject matches by identity. transformPage works out a slide and fade for a given page
 * offset.
 */
package com.telrevel.singles.Main.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.telrevel.singles.Main.Helpers.Colors;
import com.telrevel.singles.Main.Models.ImgList;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OnlineImagesAdapter extends PagerAdapter {
    Context context;
    LayoutInflater mLayoutInflater;
    private List<ImgList> imageList;

    public OnlineImagesAdapter(final Context context, ArrayList<ImgList> imageList) {
        this.context = context;
        this.imageList = imageList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < imageList.size(); i++) {
            mLayoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return this.imageList.size();
    }

    /**
     * At offsets of -1 or less, or 1 or more, the page is moved one width per unit and made fully
     * transparent. At 0 it sits in place and is opaque. In between, it is moved against the offset
     * and faded by the offset's size: f = 0.25 on a 400 px page gives translationX -100 and alpha
     * 0.75.
     */
    public void transformPage(View view, float f) {
        if (f <= -1.0f || f >= 1.0f) {
            view.setTranslationX(((float) view.getWidth()) * f);
            view.setAlpha(0.0f);
        } else if (f == 0.0f) {
            view.setTranslationX(f * ((float) view.getWidth()));
            view.setAlpha(1.0f);
        } else {
            view.setTranslationX(((float) view.getWidth()) * (-f));
            view.setAlpha(1.0f - Math.abs(f));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the container for its layout params but not attached; the page is added
        // to the container further down.
        View inflate = mLayoutInflater.inflate(R.layout.item_square_img, viewGroup, false);
        ImageView imageView = inflate.findViewById(R.id.imageViewMain);
        ProgressBar idPBLoading = inflate.findViewById(R.id.idPBLoading);
        DoubleBounce doubleBounce = new DoubleBounce();
        // The spinner is drawn at 100 by 100 px in Colors.colors[7].
        doubleBounce.setBounds(0, 0, 100, 100);
        doubleBounce.setColor(Colors.colors[7]);
        idPBLoading.setIndeterminateDrawable(doubleBounce);
        Glide.with(context)
                .load(imageList.get(i).getImage()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        idPBLoading.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        idPBLoading.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

        // Throws NullPointerException if no container is given; otherwise the page is attached,
        // and the same view is returned as the key for this page.
        Objects.requireNonNull(viewGroup).addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((LinearLayout) obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

}
