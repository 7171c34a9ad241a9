/*
 * Immutable record of one proxied transfer, published by HlsProxyServer for every request it
 * handles. toString lists all the fields and derives a bit rate from size and elapsed time.
 */
package app.hls;

import debug.Debug;

public final class TransferDetails {
    public final int status;
    public final String url;
    public final int type;
    public final Debug.ErrorType errorType;
    public final long elapsedMillis;
    public final int level;
    /**
     * The only constructor always sets this, segmentCount and targetDuration to -1 and
     * contentValidation to 1.
     */
    public final int mediaSequenceNumber;
    public final int segmentCount;
    public final int size;
    public final int targetDuration;
    public final int contentValidation;

    /**
     * HlsProxyServer passes level -1 for requests answered through its callback and 0 for
     * failures.
     */
    public TransferDetails(final String url, final int type, final int status, final Debug.ErrorType errorType, final int size, final long elapsedMillis, final int level)
    {
        this.elapsedMillis = elapsedMillis;
        this.level = level;
        this.mediaSequenceNumber = -1;
        this.segmentCount = -1;
        this.size = size;
        this.status = status;
        this.errorType = errorType;
        this.targetDuration = -1;
        this.type = type;
        this.url = url;
        this.contentValidation = 1;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("TransferDetails [");
        sb.append("url: ").append(url);
        sb.append(", type: ").append(type);
        sb.append(", status: ").append(status);
        sb.append(", size: ").append(size);
        sb.append(", elapsed: ").append(elapsedMillis);
        // Bits per second as bytes × 8 × 1000 / ms, in long arithmetic so large sizes don't
        // overflow an int. For example, 125000 bytes in 1000 ms gives 1000000. Zero elapsed time
        // prints 0.
        sb.append(", bps: ").append(elapsedMillis != 0 ? size * 8000L / elapsedMillis : 0L);
        sb.append(", level: ").append(level);
        sb.append(", mediaSequenceNumber: ").append(mediaSequenceNumber);
        sb.append(", segmentCount:").append(segmentCount);
        sb.append(", ErrorCode: ").append(errorType);
        sb.append(", targetDuration: ").append(targetDuration);
        sb.append(", contentValidation: ").append(contentValidation);
        sb.append("]");

        return sb.toString();
    }
}
