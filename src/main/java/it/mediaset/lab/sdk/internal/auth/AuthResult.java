package it.mediaset.lab.sdk.internal.auth;

import annotations.ValueType;

/** A value object to deliver the evaluation result, including the reading error. */
@ValueType
public abstract class AuthResult {
    /** Returns the result value. */
    public abstract Boolean getValue();
    /** Returns the error if any during the reading operation. */
    public abstract AuthException2 getError();
    /** Creates a failure result value. */
    public static TokenCheckResultValue failure(int code) { return new TokenCheckResultValue(Boolean.FALSE, new AuthException2(code)); }
}
