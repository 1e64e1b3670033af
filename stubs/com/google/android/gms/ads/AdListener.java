// Stand-in for the Google Mobile Ads SDK, which is not served here: see README.md.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    /** Posts the load's result: an empty ad unit id has no fill (error code 3). */
    void postLoad(final String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    onAdFailedToLoad(3);
                } else {
                    onAdLoaded();
                }
            }
        });
    }
}
