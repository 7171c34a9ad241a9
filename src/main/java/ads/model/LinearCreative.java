/*
 * Describes the linear part of an ad: asset URI, skip offset, tracking and time-based event URLs,
 * industry icons, and the common creative data. Absent event maps become empty maps. toString
 * writes its own lines and then appends the text from Creative.
 */
package ads.model;

import android.text.TextUtils;

import streaming.manifest.XmlNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LinearCreative extends Creative {
    public final String assetUri;
    public final List<IndustryIcon> icons;
    /**
     * Kept as the raw string passed in; it is not parsed or checked here.
     */
    public final String skipOffset;
    public final Map<String, TrackingEvent> timeBasedEvents;
    public final Map<String, TrackingEvent> trackingEvents;
    /**
     * Separate from the two maps above; toString does not print it.
     */
    public final TrackingEvents tracking;

    public LinearCreative(String creativeId, String adId, int sequence, String skipOffset, String adParameters, HashMap timeBasedEvents, HashMap trackingEvents, VideoClicks clicks, ArrayList icons, String assetUri, TrackingEvents tracking, XmlNode extensions) {
        super(creativeId, adId, sequence, adParameters, clicks, extensions);
        // Stored as passed, not copied, so the caller's later changes show here.
        this.trackingEvents = trackingEvents == null ? Collections.EMPTY_MAP : trackingEvents;
        this.timeBasedEvents = timeBasedEvents == null ? Collections.EMPTY_MAP : timeBasedEvents;
        // icons is stored as given, and may be null.
        this.icons = icons;
        this.assetUri = assetUri;
        this.tracking = tracking;
        this.skipOffset = skipOffset;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Each URL gets its own line prefixed by its event key, so a key "start" with two URLs
        // yields two lines.
        if (this.timeBasedEvents.size() > 0) {
            sb.append("\n  **Time-based tracking events - ");
            for (Map.Entry<String, TrackingEvent> entry : this.timeBasedEvents.entrySet()) {
                for (String url : entry.getValue().getUrls()) {
                    sb.append("\n    (");
                    sb.append(entry.getKey()).append(") Url:").append(url);
                }
            }
        }
        if (this.trackingEvents.size() > 0) {
            sb.append("\n  **Tracking events - ");
            for (Map.Entry<String, TrackingEvent> entry : this.trackingEvents.entrySet()) {
                for (String url : entry.getValue().getUrls()) {
                    sb.append("\n    (");
                    sb.append(entry.getKey()).append(") Url:").append(url);
                }
            }
        }
        StringBuilder sb2 = new StringBuilder();
        // The null check is needed because icons is not replaced when absent.
        if (this.icons != null && this.icons.size() > 0) {
            sb2.append("\n  **Industry Icon(s) - ");
            for (IndustryIcon industryIcon : this.icons) {
                sb2.append(industryIcon.toString());
            }
        }
        // Printed order is asset URI, skip offset when non-empty, time-based events, tracking
        // events, icons, then the common creative section.
        StringBuilder sb3 = new StringBuilder("\n*Linear Creative:\n - assetUri:");
        sb3.append(this.assetUri);
        String skipOffset = this.skipOffset;
        if (!TextUtils.isEmpty(skipOffset)) {
            sb3.append(" SkipOffset:");
            sb3.append(skipOffset);
        }
        sb3.append(sb.toString());
        sb3.append(sb2.toString());
        sb3.append(super.toString());
        return sb3.toString();
    }
}
