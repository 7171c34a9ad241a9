package it.mediaset.lab.sdk.internal;

/**
 * Mutable timing record for one call; timestamps come from System.nanoTime, so only differences
 * are meaningful, and unset fields stay 0.
 */
public final class NetworkDataMetrics {
    public final long callStartTimestamp;
    public long callEndTimestamp;
    public long connectStart;
    public long connectEnd;
    public long secureConnectStart;
    public long secureConnectEnd;
    public long dnsStart;
    public long dnsEnd;
    public String originalUrl;
    public String failingUrl;

    public NetworkDataMetrics(long callStartTimestamp) {
        this.callStartTimestamp = callStartTimestamp;
    }

    @Override
    public String toString() {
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
