// Stand-in for the Chartboost Helium SDK (com.chartboost.heliumsdk.ad): banner callbacks, shared by the other formats.
package com.chartboost.heliumsdk.ad;

import java.util.HashMap;

public interface HeliumBannerAdListener {
    void didCache(String placementName, HeliumAdError error);

    void didReceiveWinningBid(String placementName, HashMap<String, String> winningBidInfo);

    void didRecordImpression(String placementName);

    void didClick(String placementName, HeliumAdError error);
}
