/*
 * Single-method interface through which analytics events are handed over for tracking.
 */
package it.mediaset.lab.sdk;

import app.analytics2.AnalyticsEvent;

public interface AnalyticsTracker {
    void trackAnalytics(AnalyticsEvent analyticsEvent);
}
