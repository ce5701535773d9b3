// Stand-in for the Meta Audience Network SDK: global settings.
package com.facebook.ads;

public class AdSettings {
    /** The stand-in behaves the same in debug and release builds. */
    public static void setDebugBuild(boolean debugBuild) {
    }
}
