/*
 * Hosts the gallery screen in full-screen mode and shows an interstitial ad over it. onCreate
 * starts an ad load, adds an AppGalleryFragment to R.id.frame_container, and schedules a task on
 * the Handler h. Two seconds later that task shows the ad if it has loaded and starts a fresh
 * load. onDestroy drops the pending task through the same h.
 */
package com.example.mamoon.photokeypadlock;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AppGallery extends FragmentActivity {
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    InterstitialAd interstitial;
    private AdView adView;
    Handler h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_gallery);
        ads();

        h = new Handler();
        // The 2000 ms delay gives the first request time to load. The ads() call inside the task
        // then replaces interstitial with a new, unloaded instance.
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                displayInterstitial();
                ads();
            }

        }, 2000L);

        AppGalleryFragment f1 = new AppGalleryFragment();

        FragmentManager FM = getSupportFragmentManager();
        FragmentTransaction FT = FM.beginTransaction();
        // The fragment is on the back stack, so super.onBackPressed pops it. The finish() that
        // follows means one back press leaves the screen.
        FT.addToBackStack(null);
        FT.add(R.id.frame_container, f1);
        FT.commit();

    }

    @Override
    protected void onDestroy() {
        // Clearing every callback keeps the delayed ad task from running after the activity is
        // destroyed.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void displayInterstitial() {
        // If the request has not finished loading by the time this runs, nothing is shown.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void ads(){
        interstitial = new InterstitialAd(AppGallery.this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

}
