package it.mediaset.lab.sdk;

/**
 * Has no message or cause, so callers can tell it apart only by its type.
 */
public final class AuthException extends Exception {
}
