// Stand-in for the Mintegral SDK: the events of an interstitial video.
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public interface NewInterstitialListener {
    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String message);

    void onAdShow(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String message);

    void onVideoComplete(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    void onAdClicked(MBridgeIds ids);

    void onLoadCampaignSuccess(MBridgeIds ids);

    void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo);

    void onEndcardShow(MBridgeIds ids);
}
