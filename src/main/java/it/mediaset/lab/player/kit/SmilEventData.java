/*
 * Immutable value holding a SMIL event name, a play request id and an optional error. Equality and
 * hashing cover all three.
 */
package it.mediaset.lab.player.kit;

public final class SmilEventData extends PlaybackError {

    public final String event;
    public final String playRequestId;
    public final Throwable error;

    public SmilEventData(String event, String playRequestId, Throwable error) {
        this.event = event;
        // Only playRequestId is checked for null. A null event is accepted here, but equals and
        // hashCode then throw.
        if (playRequestId == null) {
            throw new NullPointerException("Null playRequestId");
        }
        this.playRequestId = playRequestId;
        this.error = error;
    }

    @Override
    public final Throwable error() {
        return error;
    }

    @Override
    public final String event() {
        return event;
    }

    @Override
    public final String playRequestId() {
        return playRequestId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparison goes through the PlaybackError accessors, so any PlaybackError with the same
        // three values counts as equal.
        if (o instanceof PlaybackError) {
            PlaybackError other = (PlaybackError) o;
            String otherEvent = other.event();
            if (event.equals(otherEvent) && playRequestId.equals(other.playRequestId())) {
                Throwable error = this.error;
                // Errors are compared with equals, and a null error matches only a null error.
                if (error == null ? other.error() == null : error.equals(other.error())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in one after another with multiplier 1000003, and a null error
        // contributes 0.
        int h = ((event.hashCode() ^ 0xf4243) * 1000003 ^ playRequestId.hashCode()) * 1000003;
        Throwable error = this.error;
        return h ^ (error == null ? 0 : error.hashCode());
    }

    @Override
    public final String toString() {
        // The text uses the label SmilEvent, not the class name.
        return "SmilEvent{event=" + event + ", playRequestId=" + playRequestId + ", error=" + error + "}";
    }
}
