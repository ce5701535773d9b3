// Stand-in for the AppLovin SDK: the ad service, which loads the ad that a header bid's markup names.
package com.applovin.sdk;

import standin.RtbBidEndpoints;

public class AppLovinAdService {
    /** The error code of a load that gets no ad. */
    private static final int NO_FILL = 204;

    AppLovinAdService() {
    }

    /** Markup that the AppLovin bid endpoint handed out loads; any other fails with no fill. */
    public void loadNextAdForAdToken(String adToken, AppLovinAdLoadListener listener) {
        if (RtbBidEndpoints.handedOut(adToken)) {
            listener.adReceived(new AppLovinAd() {
            });
        } else {
            listener.failedToReceiveAd(NO_FILL);
        }
    }
}
