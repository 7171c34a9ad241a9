package it.mediaset.lab.sdk;

/**
 * Has no message of its own, so callers can tell it apart only by its type; it may wrap a cause.
 */
public final class AuthException extends Exception {

    public AuthException() {
    }

    public AuthException(Throwable cause) {
        super(cause);
    }
}
