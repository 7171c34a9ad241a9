/*
 * A mutable name and count pair that is filled in after construction.
 */
package streaming.manifest;

/**
 * Plain holder; name starts null and count at zero.
 */
public final class StreamInfo {
    public String name;
    public int count;

    public StreamInfo() {
    }
}
