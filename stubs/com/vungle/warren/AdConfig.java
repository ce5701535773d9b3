// Stand-in for the Vungle SDK (com.vungle.warren): play options.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { BANNER }

    public void d(boolean flag) {
    }
}
