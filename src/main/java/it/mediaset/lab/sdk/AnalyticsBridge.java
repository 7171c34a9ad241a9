/*
 * Declares analytics tracking either by a ready hit or by type, name and data map.
 */
package it.mediaset.lab.sdk;

import java.util.Map;

public interface AnalyticsBridge {
    void trackAnalytics(final AnalyticsHit hit);

    void trackAnalytics(final AnalyticsHitType type, final String hitName, final Map<String, ?> dataMap);
}
