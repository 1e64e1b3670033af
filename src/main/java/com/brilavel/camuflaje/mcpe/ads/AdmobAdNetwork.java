package com.brilavel.camuflaje.mcpe.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAdNetwork extends AdNetwork {
    private InterstitialAd interstitial;

    @Override
    public void loadInterstitial(Activity activity, String id) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(id);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.onAdReady();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onAdFailed();
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showInterstitial() {
        interstitial.show();
    }

    /**
     * Returned unloaded: the activity loads it with its own AdRequest.
     */
    @Override
    public View createBanner(Activity activity, String id) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(id);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onBannerFailed();
            }
        });
        return adView;
    }
}
