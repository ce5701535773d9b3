// Stand-in for the Pangle (PAG) SDK: a rewarded ad request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
