// Stand-in for the AppLovin MAX SDK: ad formats and their adaptive sizes.
package com.applovin.mediation;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    /** The adaptive size for the activity's full width, in dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        return getAdaptiveSize(activity.getResources().getConfiguration().screenWidthDp, activity);
    }

    /** A banner 50 dp high, 90 dp from a tablet width of 728 dp on. */
    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        return new AppLovinSdkUtils.Size(widthDp >= 728 ? 90 : 50);
    }
}
