/*
 * Stand-in for the Gigya Android SDK (not served): the error of a failed request.
 */
package com.gigya.android.sdk.network;

public class GigyaError {

    public static final int GENERAL_ERROR_CODE = 400;

    private final int errorCode;
    private final String localizedMessage;

    public GigyaError(int errorCode, String localizedMessage) {
        this.errorCode = errorCode;
        this.localizedMessage = localizedMessage;
    }

    public static GigyaError generalError() {
        return new GigyaError(GENERAL_ERROR_CODE, "General error");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    @Override
    public String toString() {
        return "GigyaError{errorCode=" + errorCode + ", localizedMessage=" + localizedMessage + "}";
    }
}
