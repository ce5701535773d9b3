// Stand-in for the InMobi SDK: the outcome of the SDK start.
package com.inmobi.sdk;

import androidx.annotation.Nullable;

public interface SdkInitializationListener {
    void onInitializationComplete(@Nullable Error error);
}
