/*
 * Stand-in for the Gigya Android SDK (not served): its log switch.
 */
package com.gigya.android.sdk;

public final class GigyaLogger {

    private static boolean debugMode;

    private GigyaLogger() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebug() {
        return debugMode;
    }
}
