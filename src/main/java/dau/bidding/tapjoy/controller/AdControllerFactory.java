/*
 * Maps an ad format to a new Tapjoy controller. getInstance returns a fresh anonymous factory on
 * each call, and its createController builds an InterstitialController or a
 * RewardedVideoController, throwing IllegalStateException for any other format.
 */
package dau.bidding.tapjoy.controller;

import android.content.Context;

import ads.bidding.AdFlags;
import ad.base.BaseAdController;

public abstract class AdControllerFactory {
    public abstract BaseAdController createController(AdFlags adFormat, Context ctx);

    public static AdControllerFactory getInstance() {
        return new AdControllerFactory() {
            @Override
            public BaseAdController createController(AdFlags adFormat, Context ctx) {

                // A null adFormat throws NullPointerException at the switch and never reaches
                // default.
                switch (adFormat) {
                    case INTERSTITIAL:
                        return new InterstitialController();
                    case REWARDED_VIDEO:
                        return new RewardedVideoController();
                    default:
                        throw new IllegalStateException(
                                "Ad Format not matched by Tapjoy controller");
                }
            }
        };
    }
}
