/*
 * An exception for a sign-in error. It keeps the code, status and request id as public final
 * fields and uses the message as the exception message.
 */
package it.mediaset.lab.sdk;

/**
 * An error answer of a sign-in endpoint: its error code, message and HTTP status.
 */
public class ApiError extends Exception {
    public final String errorCode;
    /**
     * A primitive int, so a status is always present, unlike ApiException's boxed httpStatus.
     */
    public final int statusCode;
    public final String requestId;

    public ApiError(String errorCode, String message, int statusCode, String requestId) {
        super(message);
        this.errorCode = errorCode;
        this.statusCode = statusCode;
        this.requestId = requestId;
    }
}
