package com.ads.adapters;

import com.vungle.warren.InitCallback;

/**
 * The Vungle SDK start callback: a successful start is passed on to the adapter's listener.
 */
public class SdkInitCallback implements InitCallback {

    private final Listener listener;

    public SdkInitCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.onInitSucceed();
    }

    public interface Listener {
        void onInitSucceed();
    }
}
