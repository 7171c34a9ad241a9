/*
 * Holds an immutable snapshot of a channel, copied field by field from a mutable builder with no
 * checks, so any field may be null. The analytics tracker reads its call sign, stations,
 * description and numeric fields, and it unboxes latitude, which must therefore be set.
 */
package app.playback;

import it.mediaset.lab.sdk.internal.feed.Station;

import java.util.List;

public final class ChannelInfo2 {
    public final String callSign;
    public final Float latitude;
    public final Long startTime;
    public final Integer channelNumber;
    public final Float longitude;
    public final String logoUrl;
    public final List<Station> stations;
    public final String description;

    public ChannelInfo2(ChannelInfoBuilder builder) {
        this.callSign = builder.callSign;
        this.latitude = builder.latitude;
        this.startTime = builder.startTime;
        this.channelNumber = builder.channelNumber;
        this.longitude = builder.longitude;
        this.logoUrl = builder.logoUrl;
        this.stations = builder.stations;
        this.description = builder.description;
    }

    /**
     * Plain holder filled in by callers. The constructor copies its current values, and the
     * station list is shared by reference, not copied.
     */
    public static final class ChannelInfoBuilder {
        public String callSign;
        public Float latitude;
        public Long startTime;
        public Integer channelNumber;
        public Float longitude;
        public List<Station> stations;
        public String logoUrl;
        public String description;
    }
}
