// Stand-in for Facebook Audience Network's banner AdView: an empty view whose every load fails.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /** No ad ever loads: the failure is posted to the main thread, as a real load answers later. */
    public void loadAd(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, new AdError(1001, "No ads in this build")));
    }

    public void destroy() {
    }
}
