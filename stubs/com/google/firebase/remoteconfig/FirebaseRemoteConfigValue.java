package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's value (not served): the string read.
 */
public class FirebaseRemoteConfigValue {

    private final String value;

    protected FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    /**
     * The only reader here; Firebase's value also offers asLong, asBoolean and others.
     */
    public String asString() {
        return value;
    }
}
