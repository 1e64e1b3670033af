// Stand-in for the Google Mobile Ads SDK, which is not served here: see README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored; only the ad unit id decides the result.
     */
    public void loadAd(AdRequest request) {
        listener.postLoad(adUnitId);
    }
}
