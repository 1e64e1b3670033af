// Stand-in for the StartApp SDK, which is not served here: see README.md.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * Empty body: the app id and flag are ignored, unlike the real initializer.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
