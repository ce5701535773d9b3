// Stand-in for the Mintegral SDK: the outcome of the SDK start.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitFail(String message);

    void onInitSuccess();
}
