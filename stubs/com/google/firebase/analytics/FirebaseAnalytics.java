// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): keeps the
// collection switch the app sets (app.net.ActionConsumer kind 1); reports nowhere.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Kept only in memory and read by nothing, while Firebase persists this switch across app
        // restarts.
        collectionEnabled = enabled;
    }
}
