package com.brilavel.camuflaje.mcpe.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdNetwork extends AdNetwork {
    private InterstitialAd interstitial;

    @Override
    public void loadInterstitial(Activity activity, String id) {
        interstitial = new InterstitialAd(activity, id);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                callback.onAdReady();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                callback.onAdFailed();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.onAdClosed();
            }
        });
        interstitial.loadAd();
    }

    @Override
    public void showInterstitial() {
        interstitial.show();
    }

    @Override
    public View createBanner(Activity activity, String id) {
        AdView adView = new AdView(activity, id);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                callback.onBannerFailed();
            }
        });
        adView.loadAd();
        return adView;
    }
}
