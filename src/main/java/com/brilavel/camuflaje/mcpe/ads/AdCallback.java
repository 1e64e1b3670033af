package com.brilavel.camuflaje.mcpe.ads;

/**
 * How an AdNetwork reports back to the screen that loaded it.
 */
public interface AdCallback {
    void onAdFailed();

    void onAdReady();

    void onBannerFailed();

    void onAdClosed();
}
