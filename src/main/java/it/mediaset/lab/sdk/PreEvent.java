/*
 * A single-value enum that code passes around as a typed marker.
 */
package it.mediaset.lab.sdk;

/**
 * Used as keys in SubscriptionRegistry; only one constant exists.
 */
public enum PreEvent {
        USER_LOGGING_OUT
    }
