/*
 * Immutable NetworkEvent2 holding one event name, with equality and hashing based on that name
 * alone.
 */
package it.mediaset.lab.sdk.internal;

public final class NetworkStateEvent extends NetworkEvent2 {
    public final String event;

    public NetworkStateEvent(String event) {
        this.event = event;
    }

    @Override public String event() {
        return event;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any NetworkEvent2, not just this class; the stored event is the receiver of
        // equals, so it must be non-null.
        if (o instanceof NetworkEvent2) {
            NetworkEvent2 that = (NetworkEvent2) o;
            return this.event.equals(that.event());
        }
        return false;
    }

    @Override public int hashCode() {
        // Computed as (1 * 1000003) XOR the name's hash.
        int h = 1;
        h *= 1000003;
        h ^= this.event.hashCode();
        return h;
    }

    @Override public String toString() {
        return "NetworkStateEvent{"
                + "event=" + event
                + "}";
    }
}
