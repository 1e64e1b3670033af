// Stand-in for the Facebook Audience Network SDK, which is not served here: see README.md.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    /**
     * The Context is passed only to View, and no ad is ever drawn.
     */
    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdListener.Loads.post(this, placementId, listener);
    }
}
