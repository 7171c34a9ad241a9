package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Single;

import it.mediaset.lab.sdk.AuthResponse;

/** Maps error to successful or failure result. */
public final class ErrorToResultMapper implements io.reactivex.functions.Function {
    /** {@code true} if success result is required. */
    public final boolean success;
    /** Creates a function with successful result flag. */
    public ErrorToResultMapper(boolean value) { success = value; }
    /** Applies the mapper function to upcoming error. */
    @Override public final Object apply(Object o) {
        // The cast assumes only Throwables reach this mapper; any other input fails with
        // ClassCastException.
        Throwable error = (Throwable) o;
        // With the success flag set, the error is dropped and the empty response is emitted
        // instead. Without it, the same error is passed on unchanged.
        return success ? Single.just(AuthResponse.EMPTY) : Single.error(error);
    }
}
