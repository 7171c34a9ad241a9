/*
 * Declares two analytics calls: one takes a built hit, the other a type, hit name and data map.
 */
package it.mediaset.lab.sdk;

import java.util.Map;

public interface AnalyticsInterface {
    void trackAnalytics(final AnalyticsHit hit);

    void trackAnalytics(final AnalyticsHitType type, final String hitName, final Map<String, ?> dataMap);
}
