// Stand-in for the Mintegral SDK: the ids an ad event is about.
package com.mbridge.msdk.out;

public class MBridgeIds {
}
