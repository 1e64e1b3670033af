// Stand-in for the StartApp SDK, which is not served here: see README.md.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /**
     * Empty body: the real SDK can show an ad here when the user presses back, but this stub shows
     * nothing.
     */
    public static void onBackPressed(Context context) {
    }

    /**
     * Always reports a received ad and never calls onFailedToReceiveAd.
     */
    public void loadAd(final AdEventListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    /** Puts nothing up and reports the ad hidden. */
    public void showAd(final AdDisplayListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.adHidden(StartAppAd.this);
            }
        });
    }
}
