// Stand-in for the Vungle SDK (com.vungle.warren): banner view.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

/** Attached to a window it fires start and viewed; performClick() fires onAdClick; destroyAd() releases it. */
public class VungleBanner extends FrameLayout {
    private final String placementId;
    private PlayAdCallback callback;

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        setOnClickListener(v -> callback.onAdClick(placementId));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        }
    }

    public void destroyAd() {
        callback = null;
        setOnClickListener(null);
    }
}
