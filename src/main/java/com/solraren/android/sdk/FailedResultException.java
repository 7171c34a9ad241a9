/*
 * Signals a get() on a failed result and keeps the failure as its cause.
 */
package com.solraren.android.sdk;

public final class FailedResultException extends IllegalStateException {
    public FailedResultException(Throwable th) {
        super("Cannot get() from a failed result", th);
    }
}
