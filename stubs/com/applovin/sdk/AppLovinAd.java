// Stand-in for the AppLovin SDK: an ad the ad service has loaded.
package com.applovin.sdk;

public interface AppLovinAd {
}
