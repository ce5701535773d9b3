// Stand-in for the InMobi SDK: the fetch and load events that banners and interstitials share.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;

public abstract class PreloadListener<T> {
    public void onAdFetchFailed(T ad, InMobiAdRequestStatus status) {
    }

    public void onAdFetchSuccessful(T ad, AdMetaInfo info) {
    }

    public void onAdLoadFailed(T ad, InMobiAdRequestStatus status) {
    }

    public void onAdLoadSucceeded(T ad, AdMetaInfo info) {
    }
}
