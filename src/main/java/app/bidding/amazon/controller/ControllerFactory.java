/*
 * Maps an adzType to the Amazon controller for that format: 0 gives a banner, 1 an interstitial, 4
 * a video controller, and any other value returns null. create builds a new anonymous factory on
 * each call, and every controller receives the given bid config and context.
 */
package app.bidding.amazon.controller;

import android.content.Context;

import ad.base.BaseAdController;
import ads.common.config.BidConfig;

public abstract class ControllerFactory {

    public abstract BaseAdController createController(int adzType, BidConfig bidConfig, Context context);

    public static ControllerFactory create() {
        return new ControllerFactory() {
            @Override
            public BaseAdController createController(int adzType, BidConfig bidConfig, Context context) {
                switch (adzType) {
                    case 0:
                        return new AmazonBannerController(context, bidConfig);
                    case 1:
                        return new AmazonInterstitialController(context, bidConfig);
                    case 4:
                        return new AmazonVideoController(context, bidConfig);
                    default:
                        return null;
                }
            }
        };
    }

}
