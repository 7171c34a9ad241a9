// Stand-in for the Nielsen App SDK's AppLaunchMeasurementManager (com.nielsen.app.sdk, not served):
// the app's foreground and background are accepted and measure nothing.
package com.nielsen.app.sdk;

import android.content.Context;

public final class AppLaunchMeasurementManager {
    private AppLaunchMeasurementManager() {
    }

    /**
     * Does nothing here, while the Nielsen SDK records that the app came to the foreground.
     */
    public static void appInForeground(Context context) {
    }

    public static void appInBackground(Context context) {
    }
}
