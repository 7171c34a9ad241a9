package it.mediaset.lab.sdk.internal.auth;

/** Auth error carrying an error code. */
public final class AuthException2 extends Throwable {
    /** The error code. */
    public final int code;
    /** Creates an auth exception from the error code. */
    public AuthException2(int packed) { code = packed; }
}
