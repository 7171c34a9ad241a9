/*
 * A single static helper that turns a Throwable into its class's simple name.
 */
package it.mediaset.lab.sdk.internal;

/**
 * Names of errors as they appear in analytics codes.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /**
     * The simple class name of the error, "UNKNOWN" when there is none.
     */
    public static String getName(Throwable error) {
        // For example, a java.io.IOException gives "IOException", and null gives the fixed
        // fallback.
        return error == null ? "UNKNOWN" : error.getClass().getSimpleName();
    }
}
