// Stand-in for the Appnext SDK, which is not served here: see README.md.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
