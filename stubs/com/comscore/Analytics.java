// Stand-in for the comScore Analytics SDK's Analytics entry (com.comscore, not served): one
// configuration that takes the publisher clients; start() sends nothing.
package com.comscore;

import android.content.Context;

public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
    }
}
