/*
 * An exception for a gateway error. It keeps the error code, request id, HTTP status and message
 * list as public final fields, next to the exception message.
 */
package it.mediaset.lab.sdk;

import java.util.ArrayList;

/**
 * A call to the API gateway that answered with an error: the gateway's error code, the request
 * id, the HTTP status and the messages it gave.
 */
public class ApiException extends Exception {
    public final String errorCode;
    public final String requestId;
    /**
     * Boxed, so callers must allow a null status.
     */
    public final Integer httpStatus;
    /**
     * The list passed in is kept as is, not copied, and stays mutable through this field.
     */
    public final ArrayList<String> errorMessages;

    public ApiException(String errorCode, String requestId, Integer httpStatus, String message, ArrayList<String> errorMessages) {
        super(message);
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.httpStatus = httpStatus;
        this.errorMessages = errorMessages;
    }
}
