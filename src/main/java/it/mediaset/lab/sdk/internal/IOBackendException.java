/*
 * I/O failure for one HTTP request that wraps the cause and, at construction, looks up that
 * request's network metrics so callers can read them as a map.
 */
package it.mediaset.lab.sdk.internal;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public class IOBackendException extends IOException {
    private final Request request;
    private final NetworkDataMetrics metrics;

    IOBackendException(Request request, Throwable cause) {
        super(cause);
        this.request = request;
        this.metrics = NetworkEventListener.findRequestMetrics(request);
    }

    public Map<String, String> networkDataMetrics() {
        return metrics.metricsDataMap();
    }

}
