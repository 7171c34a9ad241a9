/*
 * Builds a NetworkDataMetrics record per HTTP call from OkHttp's EventListener callbacks and keeps
 * it in the static map metricsByCall, keyed by the call's Request. callStart must run first,
 * because it creates the record. Every other recording callback goes through recordEvent, which
 * looks the record up, stamps a System.nanoTime reading into the field matching the event name and
 * stores the record again. findMetrics later fetches the record for a finished Response. Because
 * the map is static, all listener instances share it.
 */
package it.mediaset.lab.sdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkMetricsListener extends EventListener {

    // Metrics of each call, keyed by its request
    public static final ConcurrentHashMap<Request, NetworkDataMetrics> metricsByCall = new ConcurrentHashMap<>();

    /**
     * Follows priorResponse back to the earliest response of a redirect or retry chain and looks
     * up the request that response carries; returns null when no record is stored under it.
     */
    public static NetworkDataMetrics findMetrics(Response response) {
        // Risali alla richiesta originale
        while (response.priorResponse() != null) {
            response = response.priorResponse();
        }
        return metricsByCall.get(response.request());
    }


    /**
     * Assumes callStart already stored a record for call.request(). Every event first refreshes
     * originalUrl; call_error sets failingUrl instead of a timestamp, and a name with no case in
     * the switch changes nothing beyond originalUrl.
     */
    public static void recordEvent(String eventName, Call call) {
        NetworkDataMetrics metrics = metricsByCall.get(call.request());
        metrics.originalUrl = call.request().url().toString();
        try {
            if ((call.request() != null) && (call.request().body() != null)) {
                call.request().body().contentLength();
            }
        } catch (IOException ignored) {
        }
        // nanoTime has no fixed origin, so these values mean something only as differences from
        // callStartTimestamp or from each other.
        long timestamp = System.nanoTime();
        switch (eventName) {
            case "call_end": metrics.callEndTimestamp = timestamp; break;
            case "call_error": metrics.failingUrl = call.request().url().toString(); break;
            case "connect_start": metrics.connectStart = timestamp; break;
            case "connect_end": metrics.connectEnd = timestamp; break;
            case "secure_connect_start": metrics.secureConnectStart = timestamp; break;
            case "secure_connect_end": metrics.secureConnectEnd = timestamp; break;
            case "dns_start": metrics.dnsStart = timestamp; break;
            case "dns_end": metrics.dnsEnd = timestamp; break;
            default: break;
        }
        // The record was updated in place, so this put stores the same object under the same key.
        metricsByCall.put(call.request(), metrics);
    }

    @Override
    public void callEnd(Call call) {
        recordEvent("call_end", call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        recordEvent("call_error", call);
    }

    @Override
    public void callStart(Call call) {
        // in questo metodo non usiamo recordEvent perchè necessitiamo di inizializzare l'oggetto NetworkDataMetrics
        long timestamp = System.nanoTime();
        NetworkDataMetrics metrics = new NetworkDataMetrics(timestamp);
        // Replaces any earlier record under an equal key, so a repeat of the same request starts
        // fresh metrics.
        metricsByCall.put(call.request(), metrics);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        recordEvent("connect_end", call);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // A failed connect attempt is recorded like a failed call; OkHttp may then try another
        // route and call connectStart again, which overwrites connectStart.
        recordEvent("call_error", call);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        recordEvent("connect_start", call);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) { }

    @Override
    public void connectionReleased(Call call, Connection connection) { }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        recordEvent("dns_end", call);
    }

    @Override
    public void dnsStart(Call call, String domain) {
        recordEvent("dns_start", call);
    }

    @Override
    public void requestBodyEnd(Call call, long bytesWritten) {
        // request_body_end has no case in recordEvent's switch, so only originalUrl is refreshed;
        // responseBodyEnd below sends the same name.
        recordEvent("request_body_end", call);
    }

    @Override
    public void requestBodyStart(Call call) { }

    @Override
    public void requestHeadersEnd(Call call, Request request) { }

    @Override
    public void requestHeadersStart(Call call) {
        recordEvent("request_headers_start", call);
    }

    @Override
    public void responseBodyEnd(Call call, long bytesWritten) {
        recordEvent("request_body_end", call);
    }

    @Override
    public void responseBodyStart(Call call) { }

    @Override
    public void responseHeadersEnd(Call call, Response cachedResponse) { }

    @Override
    public void responseHeadersStart(Call call) {
        recordEvent("response_headers_start", call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        recordEvent("secure_connect_end", call);
    }

    @Override
    public void secureConnectStart(Call call) {
        recordEvent("secure_connect_start", call);
    }
}
