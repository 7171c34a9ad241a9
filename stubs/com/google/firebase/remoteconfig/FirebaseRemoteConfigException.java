/*
 * Extends Exception directly, while Firebase's exception extends FirebaseException and carries an
 * error code.
 */
package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's exception (not served): a fetch that failed.
 */
public class FirebaseRemoteConfigException extends Exception {

    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
