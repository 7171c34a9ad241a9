/*
 * Two-field value made through create: verifyLoginTtl is a boxed Long, while isPendingRegistration
 * is a primitive boolean, so the flag always holds true or false.
 */
package it.mediaset.lab.login.kit.model;

import annotations.ValueType;

/**
 * Cached answer of the verify-login check: whether the registration is still pending, and until
 * when (verifyLoginTtl, in milliseconds) the answer holds.
 */
@ValueType
public abstract class PendingRegistrationCache {

    public abstract Long verifyLoginTtl();

    public abstract boolean isPendingRegistration();

    public static PendingRegistrationCache create(Long verifyLoginTtl, boolean isPendingRegistration) {
        return new AutoValue_PendingRegistrationCache(verifyLoginTtl, isPendingRegistration);
    }
}
