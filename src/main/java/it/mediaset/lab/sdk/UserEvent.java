package it.mediaset.lab.sdk;

/**
 * Used as keys in SubscriptionRegistry; only one constant exists.
 */
public enum UserEvent {
        USER_LOGGING_OUT
    }
