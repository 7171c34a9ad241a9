/*
 * Groups ads played back to back from a start time and gives each one its start offset. Ads are
 * added through addAds, which recomputes all offsets, and getAds hands out a read-only view.
 */
package ads.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AdBreak {
    public final ArrayList<Ad> ads = new ArrayList<>();
    public final long startTime;
    public final int duration;
    /**
     * Never null after construction; a null argument becomes an empty immutable map.
     */
    public Map<String, TrackingEvent> trackingEvents;

    public AdBreak(long startTime, int duration, HashMap trackingEvents) {
        this(duration, startTime);
        this.trackingEvents = trackingEvents == null ? Collections.EMPTY_MAP : trackingEvents;
    }

    /**
     * The view reflects later addAds calls but rejects modification.
     */
    public final List<Ad> getAds() {
        return Collections.unmodifiableList(this.ads);
    }

    /**
     * Offsets are recomputed for the whole list on every call. With startTime 1000 and ads of
     * duration 15 and 30, they get 1000 and 1015.
     */
    public final void addAds(ArrayList newAds) {
        ArrayList<Ad> list = this.ads;
        list.addAll(newAds);
        Iterator<Ad> it = list.iterator();
        long offset = this.startTime;
        // Each ad starts where the previous one ends
        while (it.hasNext()) {
            Ad next = it.next();
            next.startOffset = offset;
            offset += next.duration;
        }
    }

    public AdBreak(int duration, long startTime) {
        this.startTime = startTime;
        this.duration = duration;
        this.trackingEvents = Collections.EMPTY_MAP;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("\n-----\nAdbreak\n-----\n- start:");
        sb.append(this.startTime);
        sb.append(" milliseconds, duration:");
        sb.append(this.duration);
        sb.append("\n- Number of adverts:");
        sb.append(Integer.toString(this.ads.size()));
        return sb.toString();
    }
}
