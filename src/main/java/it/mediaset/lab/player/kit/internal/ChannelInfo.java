/*
 * Stores a call sign and a title for a live channel, keeping name as a second reference to the
 * title. Equality is defined against the ChannelCamera type, so it can match other ChannelCamera
 * objects through their accessors. The hash mixes the same two values in the same order.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * The channel (camera) a live playback shows, as SeekAndStationsAction records it on the player
 * once the stations are known: its call sign and its title, which is also the label (name) the
 * station list shows for it.
 */
public final class ChannelInfo extends ChannelCamera {
    public final String callSign;
    public final String title;
    /** The label of the channel: its title. */
    public final String name;

    public ChannelInfo(String callSign, String title) {
        this.callSign = callSign;
        this.title = title;
        // name is only ever set from title, so the two fields always hold the same reference.
        this.name = title;
    }

    @Override
    public String callSign() {
        return callSign;
    }

    @Override
    public String title() {
        return title;
    }

    /** Equal to any channel camera with the same call sign and title. */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChannelCamera)) {
            return false;
        }
        ChannelCamera that = (ChannelCamera) o;
        // name is left out here, since it is always the same as title. A null field matches only a
        // null accessor value on the other side.
        return (callSign == null ? that.callSign() == null : callSign.equals(that.callSign()))
                && (title == null ? that.title() == null : title.equals(that.title()));
    }

    @Override
    public int hashCode() {
        // The same hash as ChannelCameraImpl, since the two can be equal.
        int h = 1;
        h *= 1000003;
        h ^= callSign == null ? 0 : callSign.hashCode();
        h *= 1000003;
        h ^= title == null ? 0 : title.hashCode();
        return h;
    }
}
