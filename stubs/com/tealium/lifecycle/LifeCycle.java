// Stand-in for the Tealium Android library's LifeCycle module (com.tealium.lifecycle, not
// served): setting up lifecycle tracking for an instance is accepted and tracks nothing.
package com.tealium.lifecycle;

import com.tealium.library.Tealium;

public final class LifeCycle {
    private LifeCycle() {
    }

    public static void setupInstance(String instanceName, Tealium.Config config, boolean isAutoTracking) {
    }
}
