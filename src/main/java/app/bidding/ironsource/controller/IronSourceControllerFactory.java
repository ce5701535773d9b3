/*
 * Maps an AdType to a new ironSource controller. create returns an anonymous factory whose
 * createController builds an interstitial or rewarded-video controller and throws
 * IllegalStateException for any other type. Each call returns a fresh controller, and neither
 * branch uses the context argument.
 */
package app.bidding.ironsource.controller;

import android.content.Context;

import ad.base.BaseAdController;
import ads.bidding.AdType;

public abstract class IronSourceControllerFactory {
    public static IronSourceControllerFactory create() {
        return new IronSourceControllerFactory() {

            @Override
            public BaseAdController createController(AdType adType, Context ctx) {
                BaseAdController adController = null;
                // A null adType makes this switch throw NullPointerException before any case is
                // tried.
                switch (adType) {
                    case INTERSTITIAL:
                        adController = new IronSourceInterstitialController();
                        break;
                    case REWARDED_VIDEO:
                        adController = new IronSourceRewardedVideoController();
                        break;
                    default:
                        throw new IllegalStateException("Ad Format not matched by IronSource controller");
                }
                return adController;
            }
        };
    }
    public abstract BaseAdController createController(AdType adType, Context context);
}
