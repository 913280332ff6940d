// Stand-in for the house-ads library's native loader (com.lazygeniouz.house.ads), written for this project: it
// fetches nothing and shows no ad; every load reports a failure to the listener.
package com.lazygeniouz.house.ads;

import android.content.Context;

import com.lazygeniouz.house.ads.listener.NativeAdListener;
import com.lazygeniouz.house.ads.modal.HouseAdsNativeView;

public class HouseAdsNative {

    private final String jsonUrl;
    private HouseAdsNativeView nativeAdView;
    private NativeAdListener listener;

    public HouseAdsNative(Context context, String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public void setNativeAdView(HouseAdsNativeView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        if (listener != null) {
            listener.onAdLoadFailed(new Exception("House ads are not available: nothing is loaded from " + jsonUrl));
        }
    }
}
