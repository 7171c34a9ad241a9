/*
 * Holds one tracking event: a type name, a single URL, a list of further URLs and a sent flag. It
 * can also tell whether a string is one of the recognised event type names.
 */
package ads.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackingEvent {

    public final ArrayList urls = new ArrayList<String>();
    public final String type;

    public final String url;

    public boolean sent;

    public TrackingEvent(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public TrackingEvent(String type, String url, List<String> list) {
        this.type = type;
        this.url = url;
        this.urls.addAll(list);
    }

    /**
     * Returns a read-only view over urls, not a copy, so later additions made through the public
     * field show through it.
     */
    public final List<String> getUrls() {
        return Collections.unmodifiableList(this.urls);
    }

    public static boolean isTrackingEvent(String value) {
        // A null value throws NullPointerException. All names but the last must match exactly and
        // case-sensitively; any value containing progress anywhere, such as progress-10, also
        // counts.
        return value.equals("impression")
                || value.equals("creativeView")
                || value.equals("start")
                || value.equals("firstQuartile")
                || value.equals("midpoint")
                || value.equals("thirdQuartile")
                || value.equals("complete")
                || value.contains("progress");
    }
}
