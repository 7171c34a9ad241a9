/*
 * Mutable scratch state that is filled field by field while one ad break is parsed. The map and
 * the list start empty, so the parser can add to them without null checks.
 */
package streaming.manifest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What VastParser has gathered of the ad break being read: its VMAP time offset and duration (in
 * milliseconds), the tracking events by name, the event of the open vmap:Tracking element and the
 * ads read so far.
 */
public final class AdBreakState {
    public long timeOffset;
    public int duration;
    public HashMap trackingEvents = new HashMap();
    public String eventName;
    public ArrayList ads = new ArrayList();
}
