package com.brilavel.camuflaje.mcpe.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class AppnextAdNetwork extends AdNetwork {
    private Interstitial interstitial;

    @Override
    public void loadInterstitial(Activity activity, String id) {
        interstitial = new Interstitial(activity, id);
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId) {
                callback.onAdReady();
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                callback.onAdFailed();
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }
        });
        interstitial.loadAd();
    }

    @Override
    public void showInterstitial() {
        interstitial.showAd();
    }

    @Override
    public View createBanner(Activity activity, String id) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(id);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError error) {
                callback.onBannerFailed();
            }
        });
        bannerView.loadAd();
        return bannerView;
    }
}
