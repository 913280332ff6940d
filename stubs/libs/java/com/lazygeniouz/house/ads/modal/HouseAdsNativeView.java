// Stand-in for the house-ads library's native ad view holder (com.lazygeniouz.house.ads), written for this
// project: it only keeps the views an ad would fill.
package com.lazygeniouz.house.ads.modal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class HouseAdsNativeView {

    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;
    private View callToActionView;
    private TextView priceView;
    private RatingBar ratingsView;

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setDescriptionView(TextView descriptionView) {
        this.descriptionView = descriptionView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public void setPriceView(TextView priceView) {
        this.priceView = priceView;
    }

    public void setRatingsView(RatingBar ratingsView) {
        this.ratingsView = ratingsView;
    }
}
