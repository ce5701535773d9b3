// Stand-in for the Pangle (PAG) SDK: the reward a rewarded ad grants.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
