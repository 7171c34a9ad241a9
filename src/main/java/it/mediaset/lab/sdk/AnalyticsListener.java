/*
 * Single-method callback interface that receives analytics events passed to it.
 */
package it.mediaset.lab.sdk;

import app.analytics2.AnalyticsEvent;

public interface AnalyticsListener {
    void trackAnalytics(AnalyticsEvent analyticsEvent);
}
