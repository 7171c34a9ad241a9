/*
 * Abstract value type for the answer to a lock update, whose isInvalidLockRequest picks out one
 * rejection: an exception answer with code 403 and a fixed description.
 */
package it.mediaset.lab.player.kit.internal;

import it.mediaset.lab.sdk.internal.ConsentUtils;
import annotations.ValueType;

@ValueType
public abstract class SmilLockResponse {
    private static final String INVALID_LOCK_REQUEST = "Invalid updateLock request.";

    private static final int AUTH_ERROR_403 = 403;

    public abstract String correlationId();

    public abstract Boolean isException();

    public abstract Integer responseCode();

    public abstract String title();

    public abstract String description();

    public abstract SmilLockResult updateResponse();


    public boolean isInvalidLockRequest() {
        // The null check on responseCode stops the Integer from unboxing into a
        // NullPointerException, and calling equalsIgnoreCase on the constant makes a null
        // description yield false.
        return ConsentUtils.isTrue(isException())
                && responseCode() != null
                && responseCode() == AUTH_ERROR_403
                && INVALID_LOCK_REQUEST.equalsIgnoreCase(description());
    }
}
