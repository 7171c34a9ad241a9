/*
 * Immutable ComscoreChannelBase holding three channel strings, any of which may be null. Equality
 * accepts any ComscoreChannelBase whose accessors return equal values. The hash folds the fields
 * in a fixed order, so equal values hash alike.
 */
package it.mediaset.lab.player.kit;

public final class ComscoreChannelData extends ComscoreChannelBase {
    public final String channelId;
    public final String vodChannelId;
    public final String channelName;

    public ComscoreChannelData(String channelId, String vodChannelId, String channelName) {
        this.channelId = channelId;
        this.vodChannelId = vodChannelId;
        this.channelName = channelName;
    }

    @Override
    public final String channelId() {
        return channelId;
    }

    @Override
    public final String channelName() {
        return channelName;
    }

    @Override
    public final String vodChannelId() {
        return vodChannelId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ComscoreChannelBase) {
            ComscoreChannelBase that = (ComscoreChannelBase) o;
            // Each field is compared null-safely: null equals only null, otherwise String.equals
            // decides.
            return (this.channelId == null ? that.channelId() == null : this.channelId.equals(that.channelId()))
                    && (this.vodChannelId == null ? that.vodChannelId() == null : this.vodChannelId.equals(that.vodChannelId()))
                    && (this.channelName == null ? that.channelName() == null : this.channelName.equals(that.channelName()));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and, for each field, multiplies by 1000003 and then XORs the field's hash,
        // using 0 for null. With all three fields null the result is 1000003 cubed, truncated to
        // 32 bits.
        int h = 1;
        h *= 1000003;
        h ^= channelId == null ? 0 : channelId.hashCode();
        h *= 1000003;
        h ^= vodChannelId == null ? 0 : vodChannelId.hashCode();
        h *= 1000003;
        h ^= channelName == null ? 0 : channelName.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        // Labels use the comscore-prefixed names rather than the field names.
        return "ComscoreChannelData{"
                + "comscoreChannelId=" + channelId + ", "
                + "comscoreVodChannelId=" + vodChannelId + ", "
                + "comscoreChannelName=" + channelName
                + "}";
    }
}
