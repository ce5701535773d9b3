// Stand-in for the Pangle (PAG) SDK: an interstitial request.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
