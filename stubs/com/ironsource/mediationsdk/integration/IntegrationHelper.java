// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.integration): integration check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
