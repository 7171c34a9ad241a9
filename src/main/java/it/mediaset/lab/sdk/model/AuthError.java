/*
 * Pairs an integer failure code with an optional cause, both fixed once built; the one-argument
 * constructor leaves the cause null.
 */
package it.mediaset.lab.sdk.model;

import androidx.annotation.Nullable;

/**
 * The auth failure that travels beside a session result (the second of its pair): a code (1 an
 * auth error, 2 a failed check, 3 a token error, 4 any other error, 5 a session cleared after an
 * error) and the error that caused it, when there was one.
 */
public final class AuthError {
    public final int code;
    @Nullable
    public final Throwable cause;

    public AuthError(int code) {
        this(code, null);
    }

    public AuthError(int code, @Nullable Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    @Override
    public String toString() {
        // The cause is printed through its own toString, or as null when there is none.
        return "AuthError{code=" + code + ", cause=" + cause + "}";
    }
}
