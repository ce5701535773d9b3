// Stand-in for the Pangle (PAG) SDK: a banner request.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    /** The stand-in banner fits any size, so the size is not kept. */
    public PAGBannerRequest(PAGBannerSize size) {
    }
}
