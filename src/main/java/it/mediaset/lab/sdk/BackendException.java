/*
 * Unchecked exception carrying a backend error code, a message, an optional HTTP status and the
 * network metrics of the failed call.
 */
package it.mediaset.lab.sdk;

import it.mediaset.lab.sdk.internal.NetworkDataMetrics;

import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class BackendException extends RuntimeException {
    private final String code;
    private final String message;
    private final Integer httpCode;
    private final NetworkDataMetrics networkDataMetrics;

    public BackendException(String code, String message, NetworkDataMetrics networkDataMetrics) {
        // Leaves httpCode null for errors that have no HTTP status.
        this(code, message, null, networkDataMetrics);
    }

    public BackendException(String code, String message, Integer httpCode, NetworkDataMetrics networkDataMetrics) {
        this.code = code;
        this.message = message;
        this.httpCode = httpCode;
        this.networkDataMetrics = networkDataMetrics;
    }

    public String code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Integer httpCode() {
        return httpCode;
    }

    /**
     * Returns the metrics as a string map produced by NetworkDataMetrics, not the metrics object
     * itself.
     */
    public Map<String, String> networkDataMetrics() {
        return networkDataMetrics.metricsDataMap();
    }
}
