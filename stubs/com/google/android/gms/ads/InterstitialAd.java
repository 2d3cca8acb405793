// Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not rebuilt): no ad is ever loaded, so none shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here, while the real ad reports true once one has loaded.
        return false;
    }

    public void show() {
    }
}
