// Stand-in for the AppLovin SDK: the configuration a finished start hands over.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
