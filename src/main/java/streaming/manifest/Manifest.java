/*
 * Base for parsed manifests: keeps the raw body bytes, the delay in milliseconds used for the next
 * poll, and whether the format is HLS.
 */
package streaming.manifest;

public abstract class Manifest {
    public final byte[] bytes;
    public final int retryDelayMs;
    public final boolean isHls;

    public Manifest(int retryDelayMs, boolean isHls, byte[] bytes) {
        this.bytes = bytes;
        this.isHls = isHls;
        this.retryDelayMs = retryDelayMs;
    }
}
