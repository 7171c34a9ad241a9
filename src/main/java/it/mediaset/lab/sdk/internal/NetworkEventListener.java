/*
 * Records per-request network timing and size metrics by listening to OkHttp call events.
 * callStart creates a NetworkDataMetrics holding the start time and stores it in a static map
 * keyed by the call's Request. Each later timed callback goes through setValueOnMetricsMap, which
 * looks up that entry, refreshes the URL and byte counts, and writes System.nanoTime into the
 * field for that event. Because the map is static, other code can read the metrics after the call
 * through the two findRequestMetrics overloads. callStart must run for a Request before any other
 * recording callback, since the recorder expects the entry to exist.
 */
package it.mediaset.lab.sdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkEventListener extends EventListener {
    static final boolean DEBUG = false;
    /**
     * Event keys used only as case labels in setValueOnMetricsMap, so they must stay compile-time
     * constants and distinct from one another. CALL_START has no case there because callStart
     * builds the entry directly.
     */
    static class MetricsEventType {
        static final String CALL_START = "call_start";
        static final String DNS_START = "dns_start";
        static final String DNS_END = "dns_end";
        static final String CONNECT_START = "connect_start";
        static final String SECURE_CONNECT_START = "secure_connect_start";
        static final String SECURE_CONNECT_END = "secure_connect_end";
        static final String CONNECT_END = "connect_end";
        static final String REQUEST_BODY_END = "request_body_end";
        static final String RESPONSE_BODY_END = "response_body_end";
        static final String CALL_END = "call_end";
        static final String CALL_ERROR = "call_error";
        static final String REQUEST_HEADERS_START = "request_headers_start";
        static final String RESPONSE_HEADERS_START = "response_headers_start";
    }

    private long callStartNanos;
    /**
     * Static, so metrics outlive the listener and can be looked up from a Response; the Request keys
     * are held weakly, so an entry goes once nothing else holds its Request.
     */
    private static Map<Request, NetworkDataMetrics> networkDataMetricsConcurrentMap = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Walks back to the request that began the response's redirect or retry chain before the
     * lookup. Returns null when there is no entry, or when its Request key has already been
     * collected.
     */
    public static NetworkDataMetrics findRequestMetrics(Response response){
        return networkDataMetricsConcurrentMap.get(originalRequest(response));
    }

    /**
     * Finds the entry only under the Request used as the key in callStart, which is
     * call.request(), and returns null when there is none.
     */
    public static NetworkDataMetrics findRequestMetrics(Request request){
        return networkDataMetricsConcurrentMap.get(request);
    }

    @Override
    public void callStart(Call call) {
        // nanoTime is monotonic, so this value and the later stamps only mean something as
        // differences. For example, a dnsEnd of 5_400_000 minus a dnsStart of 1_400_000 gives 4 ms
        // of DNS time.
        long newTimestamp = System.nanoTime();
        NetworkDataMetrics metrics = new NetworkDataMetrics(newTimestamp);

        // A second callStart for the same Request replaces the earlier metrics with a fresh object
        // instead of merging into them.
        networkDataMetricsConcurrentMap.put(call.request(), metrics);
        printEvent("callStart: " + call.toString());
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        setValueOnMetricsMap(MetricsEventType.DNS_START, call);
        printEvent("dnsStart: " + call.toString() + " domaniName: " + domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        setValueOnMetricsMap(MetricsEventType.DNS_END, call);
        printEvent("dnsEnd");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        setValueOnMetricsMap(MetricsEventType.CONNECT_START, call);
        printEvent("connectStart: " + call.toString());
    }

    @Override
    public void secureConnectStart(Call call) {
        setValueOnMetricsMap(MetricsEventType.SECURE_CONNECT_START, call);
        printEvent("secureConnectStart: " + call.toString());
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        setValueOnMetricsMap(MetricsEventType.SECURE_CONNECT_END, call);
        printEvent("secureConnectEnd");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        setValueOnMetricsMap(MetricsEventType.CONNECT_END, call);
        printEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Shares CALL_ERROR with callFailed, so both record only the failing URL and no timestamp.
        setValueOnMetricsMap(MetricsEventType.CALL_ERROR, call, ioe, null);
        printEvent("connectFailed: " + call.toString() + " IoException: " + ioe.toString());
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {

        printEvent("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {

        printEvent("connectionReleased: " + call.toString() + " connection: " + connection.toString());
    }

    @Override
    public void requestHeadersStart(Call call) {
        setValueOnMetricsMap(MetricsEventType.REQUEST_HEADERS_START, call);
        printEvent("requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {

        printEvent("requestHeadersEnd");
    }

    @Override
    public void requestBodyStart(Call call) {

        printEvent("requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // The request body's byteCount is passed in the received-bytes slot. A later
        // responseBodyEnd in the same call overwrites it with the response size.
        setValueOnMetricsMap(MetricsEventType.REQUEST_BODY_END, call, null, byteCount);
        printEvent("requestBodyEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        setValueOnMetricsMap(MetricsEventType.RESPONSE_HEADERS_START , call);
        printEvent("responseHeadersStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {

        printEvent("responseHeadersEnd: " + response.toString());
    }

    @Override
    public void responseBodyStart(Call call) {

        printEvent("responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        setValueOnMetricsMap(MetricsEventType.RESPONSE_BODY_END, call, null, byteCount);
        printEvent("responseBodyEnd");
    }

    @Override
    public void callEnd(Call call) {
        setValueOnMetricsMap(MetricsEventType.CALL_END, call);
        printEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        setValueOnMetricsMap(MetricsEventType.CALL_ERROR, call, ioe, null);
        printEvent("callFailed: " + call.toString() + " Error: " + ioe.toString());
    }

    /**
     * Follows priorResponse links back to the first response and returns its request. For a chain
     * C → B → A where A has no prior response, the loop moves to B, then to A, then stops and
     * returns A.request(). A response with no prior returns its own request.
     */
    static Request originalRequest(Response response) {
        while (true) {
            Response priorResponse = response.priorResponse();
            if (priorResponse == null) {
                break;
            }
            response = priorResponse;
        }
        return response.request();
    }

    private void setValueOnMetricsMap(final String eventKey, Call call){
        setValueOnMetricsMap(eventKey, call, null, null);
    }

    /**
     * Recorder behind every timed callback. The original URL and the request-body size are
     * rewritten on every event, so the last event's values stay. A non-null count replaces
     * byteReceived.
     */
    private void setValueOnMetricsMap(final String eventKey, @NonNull Call call, @Nullable IOException error, @Nullable Long byteReceivedLenght){
        NetworkDataMetrics metrics = networkDataMetricsConcurrentMap.get(call.request());
        metrics.setOriginalUrl(call.request().url().url().toString());

        if(byteReceivedLenght != null)
            metrics.setByteReceived(byteReceivedLenght.longValue());
        // contentLength may throw IOException, and that case stores -1. OkHttp's RequestBody also
        // reports -1 for an unknown length. A request without a body leaves byteSent as it was.
        try {
            if (call.request() != null &&
                    call.request().body() != null)
                metrics.setByteSent(call.request().body().contentLength());

        } catch (IOException e) {
            metrics.setByteSent(-1);
        }

        // Takes one timestamp per event, after the size updates. Keys with no case, such as
        // CALL_START, only get their URL and sizes refreshed.
        long timestamp = System.nanoTime();
        switch(eventKey){
            case MetricsEventType.DNS_START:
                metrics.setDnsStart(timestamp);
                break;
            case MetricsEventType.DNS_END:
                metrics.setDnsEnd(timestamp);
                break;
            case MetricsEventType.CONNECT_START:
                metrics.setConnectStart(timestamp);
                break;
            case MetricsEventType.CONNECT_END:
                metrics.setConnectEnd(timestamp);
                break;
            case MetricsEventType.SECURE_CONNECT_START:
                metrics.setSecureConnectStart(timestamp);
                break;
            case MetricsEventType.SECURE_CONNECT_END:
                metrics.setSecureConnectEnd(timestamp);
                break;
            case MetricsEventType.REQUEST_HEADERS_START:
                metrics.setRequestHeaderStart(timestamp);
                break;
            case MetricsEventType.RESPONSE_HEADERS_START:
                metrics.setResponseHeaderStart(timestamp);
                break;
            case MetricsEventType.REQUEST_BODY_END:
                metrics.setRequestBodyEnd(timestamp);
                break;
            case MetricsEventType.RESPONSE_BODY_END:
                metrics.setResponseBodyEnd(timestamp);
                break;
            // Errors store the URL of the failing request instead of a time, so this path adds no
            // end stamp for a failed call.
            case MetricsEventType.CALL_ERROR:
                metrics.setFailingUrl(call.request().url().url().toString());
                break;
            case MetricsEventType.CALL_END:
                metrics.setCallEndTimestamp(timestamp);
                break;
            default:
                break;

        }

        // Puts the same object back under the same key. The metrics were already changed in place,
        // so this only re-stores the entry.
        networkDataMetricsConcurrentMap.put(call.request(), metrics);
    }




    private void printEvent(String message){
    }
}
