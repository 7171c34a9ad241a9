/*
 * Performs one HTTP call through HttpURLConnection on a shared request handler, with automatic
 * retries and listener callbacks. A caller sets baseUrl, path, method, params and optionally
 * requestBody, registers listeners, then calls start, which resets the retry budget and posts
 * sendRequest. A 2xx or 3xx status stores the body and headers and calls notifySuccess; any other
 * status or an exception calls notifyFailure. notifyFailure reports to failure listeners and,
 * while retries remain, reposts sendRequest after retryDelayMs. Listener callbacks are posted to
 * the same handler rather than called inline.
 */
package app.network;

import android.net.Uri;
import android.os.Bundle;

import app.metrics.AnalyticsUtils;
import app.metrics.Logger2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class HttpRequest {
    public final ArrayList<SuccessListener> successListeners;
    public final ArrayList<FailureListener> failureListeners;
    public HttpURLConnection connection;
    public String baseUrl;
    public final String path;
    public String method;
    public Map<String, Object> params;
    public Map<String, Object> extraParams;
    public String requestBody;
    public String responseBody;
    public Map<String, java.util.List<String>> responseHeaders;
    /**
     * Counts extra attempts after the first; start sets retriesLeft to maxRetries + 1, so the
     * default 3 allows four sends.
     */
    public int maxRetries;
    public final int retryDelayMs;
    public int retriesLeft;
    /**
     * Paths whose POST bodies are kept out of the debug log; the request itself still goes out
     * normally.
     */
    public final ArrayList<String> quietPaths;

    /**
     * Defaults: GET, three retries five seconds apart, no params map yet (addParam creates it),
     * and an empty extraParams map.
     */
    public HttpRequest(String baseUrl, String path) {
        successListeners = new ArrayList<>(1);
        failureListeners = new ArrayList<>(1);
        this.method = "GET";
        this.maxRetries = 3;
        this.retryDelayMs = 5000;
        this.quietPaths = new ArrayList(Arrays.asList(new String[]{"/infinity/video/pluginLogs", "/infinity/session/pluginLogs"}));
        this.baseUrl = baseUrl;
        this.path = path;
        this.extraParams = new HashMap<>(0);
    }

    public final void addSuccessListener(SuccessListener listener) {
        successListeners.add(listener);
    }

    public final void addFailureListener(FailureListener listener) {
        failureListeners.add(listener);
    }

    public final void notifyFailure() {
        // The count is captured now so the listener runnable sees the value from this failure,
        // even after a rescheduled sendRequest decrements the field again.
        final int retriesAtFailure = this.retriesLeft;
        AnalyticsUtils.requestHandler.getValue().post(
                new Runnable() {
                        @Override
                        public final void run() {
                            ArrayList<FailureListener> listenerList = HttpRequest.this.failureListeners;
                            Iterator iterator;
                            if (listenerList != null) {
                                iterator = listenerList.iterator();

                                while (iterator.hasNext()) {
                                    FailureListener listener = (FailureListener) iterator.next();
                                    listener.onFailure(HttpRequest.this.connection);
                                    // retriesLeft reaches 0 only on the last permitted attempt, so
                                    // each listener gets onFailure on every failure and
                                    // onRetriesExhausted right after it on that final one.
                                    if (retriesAtFailure <= 0) {
                                        listener.onRetriesExhausted();
                                    }
                                }
                            }

                        }
                    }
            );

        if (this.retriesLeft > 0) {
            // Retry number = maxRetries + 1 - retriesLeft: with the default 3, the first failure
            // leaves retriesLeft at 3 and logs "Retry 1 of 3", the third leaves 1 and logs "Retry
            // 3 of 3", and the fourth leaves 0 and schedules nothing.
            Logger2.Log2.warning("Request \"" + this.path + "\" failed. Retry \"" + (this.maxRetries + 1 - this.retriesLeft) + "\" of " + this.maxRetries + " in " + this.retryDelayMs + "ms.");

            // Schedules the retry on the request handler after the delay instead of blocking it.
            AnalyticsUtils.requestHandler.getValue().postDelayed(
                    new Runnable() {
                        @Override
                        public final void run() {
                            sendRequest();
                        }
                    }, (long) this.retryDelayMs);
        }

    }

    public final void notifySuccess() {
        AnalyticsUtils.requestHandler.getValue().post(
                new Runnable() {
                        @Override
                        public final void run() {
                            if (successListeners != null) {
                                Iterator it = successListeners.iterator();

                                while (it.hasNext()) {
                                    SuccessListener listener = (SuccessListener) it.next();
                                    listener.onSuccess(HttpRequest.this.connection, HttpRequest.this.responseBody, HttpRequest.this.responseHeaders);
                                }
                            }
                        }
                    }
            );
    }

    public final void sendRequest() {
        try {
            // Decremented before anything can fail, so every attempt, including one ending in an
            // exception, uses up one unit of the budget that notifyFailure checks.
            this.retriesLeft--;

            try {
                URL url = new URL(this.buildUrl());
                String path = this.path;
                if (Logger2.DebugFlags.isEnabled()) {
                    Logger2.verbose("XHR Req: " + url.toExternalForm());
                    if (this.requestBody != null && !this.requestBody.equals("") && this.method.equals("POST") && !this.quietPaths.contains(path)) {
                        Logger2.Log2.debug("Req body: " + this.requestBody);
                    }
                }

                this.connection = (HttpURLConnection) url.openConnection();
                this.connection.setRequestMethod(this.method);
                // Two-second read and connect timeouts; exceeding either surfaces as
                // SocketTimeoutException and goes through notifyFailure.
                this.connection.setReadTimeout(2000);
                this.connection.setConnectTimeout(2000);
                // A body is written only when the method is POST and requestBody is non-empty,
                // encoded as UTF-8.
                if (this.requestBody != null && !this.requestBody.equals("") && this.method.equals("POST")) {
                    OutputStream os = this.connection.getOutputStream();
                    os.write(this.requestBody.getBytes("UTF-8"));
                    os.close();
                }
                int responseCode = this.connection.getResponseCode();
                Logger2.Log2.debug("Response code for: " + this.path + " " + responseCode);

                // Both 2xx and 3xx count as success; anything else, such as 404 or 500, fails
                // without reading the body.
                if (responseCode >= 200 && responseCode < 400) {
                    this.responseHeaders = this.connection.getHeaderFields();
                    BufferedReader in = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
                    // Lines are rejoined with '\n' and no trailing newline, so "a\r\nb\n" is
                    // stored as "a\nb".
                    boolean first = true;
                    StringBuilder buffer = new StringBuilder();

                    String line;
                    while ((line = in.readLine()) != null) {
                        if (!first) {
                            buffer.append('\n');
                        }

                        buffer.append(line);
                        first = false;
                    }

                    in.close();
                    this.responseBody = buffer.toString();
                    notifySuccess();
                } else {
                    notifyFailure();
                }
            } catch (UnknownHostException exception) {
                notifyFailure();
                Logger2.Log2.error(Objects.requireNonNull(exception.getMessage()));
            } catch (SocketTimeoutException exception) {
                notifyFailure();
                Logger2.Log2.error(Objects.requireNonNull(exception.getMessage()));
            } catch (Exception e) {
                notifyFailure();
                Logger2.logException(e);
            }

        } finally {
            // Runs after every attempt, whatever the outcome; a retry opens a fresh connection in
            // its own sendRequest call.
            if (this.connection != null) {
                this.connection.disconnect();
            }

        }

    }

    /**
     * Concatenates baseUrl and path, each skipped when null, then the encoded query. Example:
     * baseUrl "base", path "/p", params {code: "x y"} gives "base/p?code=x%20y"; with null or
     * empty params nothing follows the path.
     */
    public final String buildUrl() {
        StringBuilder url = new StringBuilder();
        if (this.baseUrl != null) {
            url.append(this.baseUrl);
        }
        if (this.path != null) {
            url.append(this.path);
        }
        String encodedParams = "";
        Iterator<Map.Entry<String, Object>> it;
        if (this.params != null && !this.params.isEmpty()) {
            // Parsing "?" gives an empty query, so the built string starts with "?" and each
            // appendQueryParameter adds an encoded key=value joined by "&".
            Uri.Builder builder = Uri.parse("?").buildUpon();
            it = this.params.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry) it.next();
                String v = null;
                // Nested maps become JSON and Bundles a string via AnalyticsUtils; null or empty
                // values and any "events" entry are left out of the query.
                if (entry.getValue() instanceof Map) {
                    v = AnalyticsUtils.mapToJson((Map)(entry.getValue()));
                } else if (entry.getValue() instanceof Bundle) {
                    v = AnalyticsUtils.bundleToString((Bundle)(entry.getValue()));
                } else if (entry.getValue() != null) {
                    v = ((entry.getValue()).toString());
                }
                if ( v != null && (v).length() > 0 && !(entry.getKey()).equals("events")) {
                    builder.appendQueryParameter(entry.getKey(), v);
                }
            }

            encodedParams = builder.toString();
        }

        if (encodedParams != null) {
            url.append(encodedParams);
        }

        return url.toString();
    }

    public final void start() {
        // Resetting here lets the same request object be started again after exhausting its
        // retries.
        this.retriesLeft = this.maxRetries + 1;

        AnalyticsUtils.requestHandler.getValue().post(
                new Runnable() {
                    @Override
                    public final void run() {
                        sendRequest();
                    }
                });
    }

    /**
     * Value comes before name; the params map is created on first use, and a repeated name
     * replaces the earlier value.
     */
    public final void addParam(Object paramValue, String paramName) {
        if (this.params == null) {
            this.params = new HashMap<String, Object>();
        }

        this.params.put(paramName, paramValue);
    }

    public interface SuccessListener {
        void onSuccess(HttpURLConnection connection, String responseBody, Map<String, java.util.List<String>> headers );
    }

    /**
     * onFailure fires on every failed attempt; onRetriesExhausted follows it only when no retry
     * remains.
     */
    public interface FailureListener {
        void onFailure(HttpURLConnection connection);

        void onRetriesExhausted();
    }
}
