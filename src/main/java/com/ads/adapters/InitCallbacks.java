package com.ads.adapters;

/**
 * Callbacks of an ad SDK start.
 */
public interface InitCallbacks {

    interface InitListener {
        void onInitSucceed(Object o);

        void onInitFail(Object o);
    }
}
