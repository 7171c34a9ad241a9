/*
 * Immutable pair of strings marking where a seek began and where it ended; both are stored as
 * given and may be null.
 */
package app.analytics2;

/**
 * The range of one seek, as the player tracker reports it: where the seek started and where it
 * stopped.
 */
public final class SeekRange {
    private final String start;
    private final String stop;

    public SeekRange(String start, String stop) {
        this.start = start;
        this.stop = stop;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }
}
