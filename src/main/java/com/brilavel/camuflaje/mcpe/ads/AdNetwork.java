package com.brilavel.camuflaje.mcpe.ads;

import android.app.Activity;
import android.view.View;

/**
 * One ad network's interstitial and banner. Results go to callback, which the caller sets before
 * loading.
 */
public abstract class AdNetwork {
    public AdCallback callback;

    public abstract void loadInterstitial(Activity activity, String id);

    public abstract void showInterstitial();

    public abstract View createBanner(Activity activity, String id);
}
