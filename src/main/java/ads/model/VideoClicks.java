/*
 * Immutable click data of a creative. The click-through URL may be null, and each URL list becomes
 * an empty list when it is passed as null.
 */
package ads.model;

import java.util.Collections;
import java.util.List;

/**
 * The clicks of a creative or an icon: the click-through URL, the click tracking URLs and the
 * custom click URLs. A missing list is empty.
 */
public final class VideoClicks {
    public final String clickThrough;
    public final List<String> clickTracking;
    public final List<String> customClicks;

    public VideoClicks(String clickThrough, List<String> clickTracking, List<String> customClicks) {
        this.clickThrough = clickThrough;
        // Collections.emptyList is immutable, so adding to a list that was passed as null throws
        // UnsupportedOperationException; a non-null list is stored as given, not copied.
        this.clickTracking = clickTracking == null ? Collections.<String>emptyList() : clickTracking;
        this.customClicks = customClicks == null ? Collections.<String>emptyList() : customClicks;
    }
}
