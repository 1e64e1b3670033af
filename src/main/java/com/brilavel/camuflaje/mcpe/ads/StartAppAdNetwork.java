package com.brilavel.camuflaje.mcpe.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * StartApp takes no ad id: the app id given to StartAppSDK.init serves every request.
 */
public class StartAppAdNetwork extends AdNetwork {
    private StartAppAd interstitial;

    @Override
    public void loadInterstitial(Activity activity, String id) {
        interstitial = new StartAppAd(activity);
        interstitial.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                callback.onAdReady();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                callback.onAdFailed();
            }
        });
    }

    @Override
    public void showInterstitial() {
        interstitial.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                callback.onAdClosed();
            }
        });
    }

    @Override
    public View createBanner(Activity activity, String id) {
        return new Banner(activity, new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
            }

            @Override
            public void onFailedToReceiveAd(View banner) {
                callback.onBannerFailed();
            }
        });
    }
}
