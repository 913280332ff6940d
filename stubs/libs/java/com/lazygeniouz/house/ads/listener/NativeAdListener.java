// Stand-in for the house-ads library's listener (com.lazygeniouz.house.ads), written for this project.
package com.lazygeniouz.house.ads.listener;

public interface NativeAdListener {
    void onAdLoaded();

    void onAdLoadFailed(Exception e);
}
