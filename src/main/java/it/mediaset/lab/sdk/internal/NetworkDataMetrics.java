/*
 * Mutable record of one HTTP call's phase timestamps, URLs and byte counts. The constructor fixes
 * the start time, and the rest is filled in as the call runs, either through the setters or by
 * writing the public fields directly as NetworkMetricsListener does. A field never written stays
 * 0, or null for the two URLs. metricsDataMap and toString turn the record into text.
 */
package it.mediaset.lab.sdk.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NetworkDataMetrics {
    /**
     * Fixed at creation; NetworkMetricsListener sets it from System.nanoTime at callStart, so
     * subtracting it from a later timestamp gives elapsed nanoseconds, e.g. a dnsEnd of 5,000,000
     * against a start of 2,000,000 means DNS finished 3 ms in.
     */
    public final long callStartTimestamp;
    public long callEndTimestamp;
    public long connectStart;
    public long connectEnd;
    public long secureConnectStart;
    public long secureConnectEnd;
    public long dnsStart;
    public long dnsEnd;
    /**
     * The request's URL, rewritten by every recorded event of the call.
     */
    public String originalUrl;
    /**
     * Set to the request's URL only when the call or a connection attempt fails; stays null
     * otherwise.
     */
    public String failingUrl;
    public long requestHeaderStart;
    public long responseHeaderStart;
    public long requestBodyEnd;
    public long responseBodyEnd;
    public long byteSent;
    public long byteReceived;

    public NetworkDataMetrics(long callStartTimestamp) {
        this.callStartTimestamp = callStartTimestamp;
    }

    /**
     * Each setter below is a plain assignment to the public field of the same name, with no
     * checks.
     */
    public void setCallEndTimestamp(long value) {
        this.callEndTimestamp = value;
    }

    public void setConnectStart(long value) {
        this.connectStart = value;
    }

    public void setConnectEnd(long value) {
        this.connectEnd = value;
    }

    public void setSecureConnectStart(long value) {
        this.secureConnectStart = value;
    }

    public void setSecureConnectEnd(long value) {
        this.secureConnectEnd = value;
    }

    public void setDnsStart(long value) {
        this.dnsStart = value;
    }

    public void setDnsEnd(long value) {
        this.dnsEnd = value;
    }

    public void setOriginalUrl(String value) {
        this.originalUrl = value;
    }

    public void setFailingUrl(String value) {
        this.failingUrl = value;
    }

    public void setRequestHeaderStart(long value) {
        this.requestHeaderStart = value;
    }

    public void setResponseHeaderStart(long value) {
        this.responseHeaderStart = value;
    }

    public void setRequestBodyEnd(long value) {
        this.requestBodyEnd = value;
    }

    public void setResponseBodyEnd(long value) {
        this.responseBodyEnd = value;
    }

    public void setByteSent(long value) {
        this.byteSent = value;
    }

    public void setByteReceived(long value) {
        this.byteReceived = value;
    }

    /**
     * Every field as text, keyed by its name, in declaration order.
     */
    public Map<String, String> metricsDataMap() {
        // LinkedHashMap is what keeps the declaration order; String.valueOf turns a null URL into
        // the text null, so every value in the map is a non-null string.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("callStartTimestamp", String.valueOf(callStartTimestamp));
        map.put("callEndTimestamp", String.valueOf(callEndTimestamp));
        map.put("connectStart", String.valueOf(connectStart));
        map.put("connectEnd", String.valueOf(connectEnd));
        map.put("secureConnectStart", String.valueOf(secureConnectStart));
        map.put("secureConnectEnd", String.valueOf(secureConnectEnd));
        map.put("dnsStart", String.valueOf(dnsStart));
        map.put("dnsEnd", String.valueOf(dnsEnd));
        map.put("originalUrl", String.valueOf(originalUrl));
        map.put("failingUrl", String.valueOf(failingUrl));
        map.put("requestHeaderStart", String.valueOf(requestHeaderStart));
        map.put("responseHeaderStart", String.valueOf(responseHeaderStart));
        map.put("requestBodyEnd", String.valueOf(requestBodyEnd));
        map.put("responseBodyEnd", String.valueOf(responseBodyEnd));
        map.put("byteSent", String.valueOf(byteSent));
        map.put("byteReceived", String.valueOf(byteReceived));
        return map;
    }

    @Override
    public String toString() {
        // Lists only the timing phases and the URLs; the header, body and byte-count fields show
        // up only in metricsDataMap.
        return "NetworkDataMetrics{" +
                "callStartTimestamp=" + callStartTimestamp +
                ", callEndTimestamp=" + callEndTimestamp +
                ", connectStart=" + connectStart +
                ", connectEnd=" + connectEnd +
                ", secureConnectStart=" + secureConnectStart +
                ", secureConnectEnd=" + secureConnectEnd +
                ", dnsStart=" + dnsStart +
                ", dnsEnd=" + dnsEnd +
                ", originalUrl='" + originalUrl + '\'' +
                ", failingUrl='" + failingUrl + '\'' +
                '}';
    }
}
