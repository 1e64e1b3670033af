// Stand-in for the Facebook Audience Network SDK, which is not served here: see README.md.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    /** Posts a load's result to the main looper: an empty placement id has no fill. */
    class Loads {
        /**
         * Unlike the real SDK, this stub never contacts a server: an empty placement id always
         * reports onError and any other id always reports onAdLoaded.
         */
        static void post(final Ad ad, final String placementId, final AdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (placementId.isEmpty()) {
                        listener.onError(ad, new AdError());
                    } else {
                        listener.onAdLoaded(ad);
                    }
                }
            });
        }
    }
}
