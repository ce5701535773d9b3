// Stand-in for the Mintegral SDK: the reward a closed ad granted.
package com.mbridge.msdk.out;

public class RewardInfo {
}
