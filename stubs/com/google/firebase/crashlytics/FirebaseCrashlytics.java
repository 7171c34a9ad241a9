// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served):
// only the calls the app makes; it keeps the collection switch and reports nowhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /**
     * Starts false, while Crashlytics collects by default unless the manifest turns it off.
     */
    private volatile boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
