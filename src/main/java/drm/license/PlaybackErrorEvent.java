/*
 * Immutable playback error value whose equality and hash cover the cause, the timestamp and the
 * fatal flag.
 */
package drm.license;

public final class PlaybackErrorEvent extends PlaybackError {
    public final Throwable error;
    public final boolean fatal;
    public final Long timestamp;

    public PlaybackErrorEvent(Throwable error, Long timestamp, boolean fatal) {
        // The cause is required, which lets equals and hashCode call it without a null check; the
        // timestamp may be null.
        if (error == null) {
            throw new NullPointerException("Null error");
        } else {
            this.error = error;
            this.timestamp = timestamp;
            this.fatal = fatal;
        }
    }

    @Override
    public final Throwable getError() {
        return this.error;
    }

    @Override
    public final boolean isFatal() {
        return this.fatal;
    }

    @Override
    public final Long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        } else {
            // Any PlaybackError compares through its getters, so another subclass with the same
            // cause, timestamp and flag counts as equal.
            if (o instanceof PlaybackError) {
                PlaybackError other = (PlaybackError) o;
                Throwable otherError = other.getError();
                if (this.error.equals(otherError)) {
                    Long timestamp = this.timestamp;
                    // Two null timestamps match; a null and a set timestamp do not.
                    if ((timestamp != null && timestamp.equals(other.getTimestamp())) || (timestamp == null && other.getTimestamp() == null)) {
                        if (this.fatal == other.isFatal()) {
                            return equal;
                        }
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Fields are mixed in order with the multiplier 1000003, and the flag adds 1231 for true
        // or 1237 for false as Boolean.hashCode does, so equal events hash alike.
        int hash = (this.error.hashCode() ^ 1000003) * 1000003;
        Long timestamp = this.timestamp;
        return (hash ^ (timestamp == null ? 0 : timestamp.hashCode())) * 1000003 ^ (this.fatal ? 1231 : 1237);
    }
}
