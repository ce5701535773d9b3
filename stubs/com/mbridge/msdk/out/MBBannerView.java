// Stand-in for the Mintegral SDK: a banner view that loads from a bid token.
package com.mbridge.msdk.out;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import standin.AdInventory;

/**
 * A loaded banner logs its impression when it is attached to a window; a tap on it
 * (performClick) reports a click.
 */
public class MBBannerView extends View {
    private final MBridgeIds ids = new MBridgeIds();
    private String unitId;
    private BannerAdListener listener;
    private boolean loaded;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded) {
                    listener.onClick(ids);
                }
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    /** The stand-in banner has no close button and does not refresh. */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** Loads when the token is not empty and the unit has a price; no fill otherwise. */
    public void loadFromBid(String token) {
        if (TextUtils.isEmpty(token) || AdInventory.price(unitId) == null) {
            listener.onLoadFailed(ids, AdInventory.NO_FILL);
            return;
        }
        loaded = true;
        listener.onLoadSuccessed(ids);
    }

    public void release() {
        loaded = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onLogImpression(ids);
        }
    }
}
