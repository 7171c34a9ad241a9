// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging, not served): the
// registration token, one random id made for the process on first use; nothing sends pushes to it.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        // The task is already complete, while Firebase's getToken may finish later, after a
        // network registration.
        return Tasks.forResult(token);
    }
}
