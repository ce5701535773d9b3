/*
 * Maps a numeric ad type to the matching Pangle controller, each built from the same context and
 * bid config: 0 gives a banner, 1 an interstitial and 4 a rewarded video.
 */
package app.pangle.controller;

import android.content.Context;

import ad.base.BaseAdController;
import ads.common.config.BidConfig;

public abstract class AdControllerFactory {
    public abstract BaseAdController createController(int adType, BidConfig bidConfig, Context context);

    /**
     * Each call returns a new anonymous factory that holds no state.
     */
    public static AdControllerFactory create() {
        return new AdControllerFactory() {
            public BaseAdController createController(int adType, BidConfig bidConfig, Context context) {
                switch (adType) {
                    case 0: // banner
                        return new PangleBannerController(context, bidConfig);
                    case 1: // interstitial
                        return new PangleInterstitialController(context, bidConfig);
                    case 4: { // rewarded video
                        return new PangleRewardedVideoController(context, bidConfig);
                    }
                    default:
                        // Any other type, such as 2 or 3, throws rather than returning null.
                        throw new IllegalStateException("Ad Format not matched by Pangle controller");
                }
            }
        };
    }
}
