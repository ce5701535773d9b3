// Stand-in for the InMobi SDK: preload fetches the placement's inventory with its bid; load then loads that ad.
package com.inmobi.ads;

import com.inmobi.ads.listeners.PreloadListener;

import java.util.function.Consumer;

import standin.AdInventory;

class InventoryPreloadManager<T> implements PreloadManager {
    private final T ad;
    private final long placementId;
    private final PreloadListener<T> listener;
    private final Consumer<AdMetaInfo> loaded;

    InventoryPreloadManager(T ad, long placementId, PreloadListener<T> listener, Consumer<AdMetaInfo> loaded) {
        this.ad = ad;
        this.placementId = placementId;
        this.listener = listener;
        this.loaded = loaded;
    }

    @Override
    public void preload() {
        AdMetaInfo fetched = AdMetaInfo.fetch(placementId);
        if (fetched == null) {
            listener.onAdFetchFailed(ad, new InMobiAdRequestStatus(AdInventory.NO_FILL));
            return;
        }
        listener.onAdFetchSuccessful(ad, fetched);
    }

    @Override
    public void load() {
        // This stub looks the placement up again on each load, so load works without a prior
        // preload, and every callback fires before the call returns; the InMobi SDK reports fetch
        // and load asynchronously.
        AdMetaInfo info = AdMetaInfo.fetch(placementId);
        loaded.accept(info);
        if (info == null) {
            listener.onAdLoadFailed(ad, new InMobiAdRequestStatus(AdInventory.NO_FILL));
            return;
        }
        listener.onAdLoadSucceeded(ad, info);
    }
}
