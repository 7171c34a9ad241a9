package com.google.firebase.sessions;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;

/**
 * Stands in for firebase-sessions' component registrar (not served), under the name its caller
 * uses: {@link #d} makes the sessions component of the container's app.
 */
public final class FirebaseSessionsRegistrar {
    private FirebaseSessionsRegistrar() {
    }

    public static FirebaseSessions d(ComponentContainer container) {
        return new FirebaseSessions(container.get(FirebaseApp.class));
    }
}
