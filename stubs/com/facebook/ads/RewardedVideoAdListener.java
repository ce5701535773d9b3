// Stand-in for the Meta Audience Network SDK: the events of a rewarded video.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
