package com.google.firebase.sessions;

import com.google.firebase.FirebaseApp;

/**
 * Stands in for firebase-sessions' sessions component (not served): it belongs to one app and
 * reports no sessions.
 */
public final class FirebaseSessions {
    private final FirebaseApp app;

    public FirebaseSessions(FirebaseApp app) {
        this.app = app;
    }
}
