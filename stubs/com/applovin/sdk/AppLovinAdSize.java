// Stand-in for the AppLovin SDK: the size of a banner view.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
