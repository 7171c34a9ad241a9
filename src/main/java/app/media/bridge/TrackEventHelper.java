/*
 * Sets the language region on a media-metrics track change event builder.
 */
package app.media.bridge;

import android.media.metrics.TrackChangeEvent;

public final class TrackEventHelper {
  public static void setLanguageRegion(TrackChangeEvent.Builder b, String region) {
    b.setLanguageRegion(region);
  }
}
