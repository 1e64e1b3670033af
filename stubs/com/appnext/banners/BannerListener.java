// Stand-in for the Appnext SDK, which is not served here: see README.md.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public abstract class BannerListener {
    public void onError(AppnextError error) {
    }
}
