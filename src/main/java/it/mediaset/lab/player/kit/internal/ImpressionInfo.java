package it.mediaset.lab.player.kit.internal;

/**
 * All three values are boxed and may be null. A null matches only another null.
 */
public final class ImpressionInfo extends PlayerStateEvent.AdInstanceInfo {
    public final Integer index;
    public final Integer count;
    public final Integer duration;

    public ImpressionInfo(Integer index,
                   Integer count,
                   Integer duration) {
        this.index = index;
        this.count = count;
        this.duration = duration;
    }

    @Override
    public Integer index() {
        return index;
    }

    @Override
    public Integer count() {
        return count;
    }

    @Override
    public Integer duration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any AdInstanceInfo and compares through its accessors.
        if (o instanceof PlayerStateEvent.AdInstanceInfo) {
            PlayerStateEvent.AdInstanceInfo that = (PlayerStateEvent.AdInstanceInfo) o;
            return (this.index == null ? that.index() == null : this.index.equals(that.index()))
                    && (this.count == null ? that.count() == null : this.count.equals(that.count()))
                    && (this.duration == null ? that.duration() == null : this.duration.equals(that.duration()));
        }
        return false;
    }

    /**
     * Integer.hashCode is the value itself, so index 0 and index null hash alike. Equals still
     * tells them apart.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (index == null) ? 0 : index.hashCode();
        h$ *= 1000003;
        h$ ^= (count == null) ? 0 : count.hashCode();
        h$ *= 1000003;
        h$ ^= (duration == null) ? 0 : duration.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Labelled with the abstract type's name.
        return "AdInstanceInfo{"
                + "index=" + index + ", "
                + "count=" + count + ", "
                + "duration=" + duration
                + "}";
    }
}
