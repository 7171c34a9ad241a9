/*
 * An IOException thrown in place of a failed request's own I/O error, which it keeps as its cause.
 */
package it.mediaset.lab.sdk.internal;

import java.io.IOException;

import okhttp3.Request;

public final class RequestFailedException extends IOException {
    public RequestFailedException(Request request, IOException exception) {
        super(exception);
        NetworkDataMetrics metrics = NetworkMetricsListener.metricsByCall.get(request);
    }
}
