/*
 * Base type for SMIL request failures. create builds the concrete immutable instance, and the two
 * checks classify an error from its parser code and exception text.
 */
package it.mediaset.lab.sdk.internal.smil;

import okhttp3.Response;

public abstract class SmilException extends Exception {

    private static final String AUTH_ERROR_401 = "401";
    private static final String AUTH_ERROR_403 = "403";

    public abstract Response originalResponse();

    public abstract int originalResponseCode();

    public abstract String description();

    public abstract String title();

    public static SmilException create(Response originalResponse, int originalResponseCode, String description,
                                       String title, String errorParserCode, String exception) {

        return new AutoValue_SmilException(originalResponse, originalResponseCode, description, title, errorParserCode, exception);
    }

    /**
     * Since && binds tighter than ||, code "401" always counts as an auth error, while "403"
     * counts only when exception is null or does not contain "Concurrency". Code matching ignores
     * case.
     */
    public boolean isAuthError() {

        return AUTH_ERROR_401.equalsIgnoreCase(errorParserCode())
                || AUTH_ERROR_403.equalsIgnoreCase(errorParserCode())
                && (exception() == null || !exception().contains("Concurrency"));
    }

    /**
     * Matches the whole exception text, ignoring case; a null exception gives false.
     */
    public boolean isGeoBlocked() {

        return "GeoLocationBlocked".equalsIgnoreCase(exception());
    }

    public abstract String errorParserCode();

    public abstract String exception();
}
