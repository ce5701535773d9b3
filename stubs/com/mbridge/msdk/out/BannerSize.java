// Stand-in for the Mintegral SDK: a banner size.
package com.mbridge.msdk.out;

public class BannerSize {
    /** The stand-in banner fits any size, so the values are not kept. */
    public BannerSize(int type, int width, int height) {
    }
}
