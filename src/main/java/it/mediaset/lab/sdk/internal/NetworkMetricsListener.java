package it.mediaset.lab.sdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import lo.a0_2;
import lo.f0_2;

/**
 * Event listener that records per-call timings into a static map shared across all clients.
 */
public final class NetworkMetricsListener extends lo.p_2 {

    // Metrics of each call, keyed by its request
    public static final ConcurrentHashMap<a0_2, NetworkDataMetrics> metricsByCall = new ConcurrentHashMap<>();

    /**
     * Follows the prior-response chain back to the first response, since metrics are keyed by the
     * request that started the call.
     */
    public static NetworkDataMetrics findMetrics(f0_2 response) {
        // Risali alla richiesta originale
        while (response.j != null) {
            response = response.j;
        }
        return metricsByCall.get(response.a);
    }


    /**
     * Requires that the call-start callback already stored metrics for this request; otherwise
     * metrics is null and this throws.
     */
    public static void recordEvent(String eventName, lo.e_2 call) {
        NetworkDataMetrics metrics = metricsByCall.get(call.request());
        metrics.originalUrl = call.request().a.j().toString();
        try {
            if ((call.request() != null) && (call.request().d != null)) {
                call.request().d.contentLength();
            }
        } catch (IOException ignored) {
        }
        // One timestamp per event; unknown event names only refresh originalUrl.
        long timestamp = System.nanoTime();
        switch (eventName) {
            case "call_end": metrics.callEndTimestamp = timestamp; break;
            case "call_error": metrics.failingUrl = call.request().a.j().toString(); break;
            case "connect_start": metrics.connectStart = timestamp; break;
            case "connect_end": metrics.connectEnd = timestamp; break;
            case "secure_connect_start": metrics.secureConnectStart = timestamp; break;
            case "secure_connect_end": metrics.secureConnectEnd = timestamp; break;
            case "dns_start": metrics.dnsStart = timestamp; break;
            case "dns_end": metrics.dnsEnd = timestamp; break;
            default: break;
        }
        // Re-putting the same object is redundant but keeps the entry keyed to the current
        // request.
        metricsByCall.put(call.request(), metrics);
    }

    @Override
    public void a(lo.e_2 call) {
        recordEvent("call_end", call);
    }

    @Override
    public void b(lo.e_2 call, IOException ioe) {
        recordEvent("call_error", call);
    }

    @Override
    public void c(lo.e_2 call) {
        // in questo metodo non usiamo recordEvent perchè necessitiamo di inizializzare l'oggetto NetworkDataMetrics
        long timestamp = System.nanoTime();
        NetworkDataMetrics metrics = new NetworkDataMetrics(timestamp);
        metricsByCall.put(call.request(), metrics);
    }

    @Override
    public void d(po.e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        recordEvent("connect_end", call);
    }

    @Override
    public void e(po.e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, IOException ioe) {
        recordEvent("call_error", call);
    }

    @Override
    public void f(po.e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        recordEvent("connect_start", call);
    }

    @Override
    public void g(po.e_2 call, po.f_2 connection) { }

    @Override
    public void h(lo.e_2 call, po.f_2 connection) { }

    @Override
    public void i(lo.e_2 call, String domainName, List<InetAddress> inetAddressList) {
        recordEvent("dns_end", call);
    }

    @Override
    public void j(String domain, lo.e_2 call) {
        recordEvent("dns_start", call);
    }

    @Override
    public void k(po.e_2 call, long bytesWritten) {
        recordEvent("request_body_end", call);
    }

    @Override
    public void l(po.e_2 call) { }

    @Override
    public void m(po.e_2 call, a0_2 request) { }

    @Override
    public void n(po.e_2 call) {
        recordEvent("request_headers_start", call);
    }

    @Override
    public void o(po.e_2 call, long bytesWritten) {
        recordEvent("request_body_end", call);
    }

    @Override
    public void p(po.e_2 call) { }

    @Override
    public void q(po.e_2 call, f0_2 cachedResponse) { }

    @Override
    public void r(po.e_2 call) {
        recordEvent("response_headers_start", call);
    }

    @Override
    public void s(po.e_2 call) {
        recordEvent("secure_connect_end", call);
    }

    @Override
    public void t(po.e_2 call) {
        recordEvent("secure_connect_start", call);
    }
}
