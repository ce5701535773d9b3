// Stand-in for the Mintegral SDK: a banner size.
package com.mbridge.msdk.out;

public class BannerSize {
    /** 320x50. */
    public static final int STANDARD_TYPE = 4;
    /** The width and height given. */
    public static final int DEV_SET_TYPE = 5;

    /** The stand-in banner fits any size, so the values are not kept. */
    public BannerSize(int type, int width, int height) {
    }
}
