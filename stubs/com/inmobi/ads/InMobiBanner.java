// Stand-in for the InMobi SDK: a banner view on the shared inventory.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

/** A tap on the loaded banner (performClick) reports a click. */
public class InMobiBanner extends View {
    private final long placementId;
    private BannerAdEventListener listener;
    private AdMetaInfo info;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    listener.onAdClicked(InMobiBanner.this, new HashMap<Object, Object>());
                }
            }
        });
    }

    /** The stand-in banner neither refreshes nor animates. */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** preload fetches the placement's inventory with its bid; load then loads that ad. */
    public PreloadManager getPreloadManager() {
        return new InventoryPreloadManager<>(this, placementId, listener, loaded -> info = loaded);
    }

    public void destroy() {
        info = null;
    }

    public enum AnimationType {
        ANIMATION_OFF
    }
}
