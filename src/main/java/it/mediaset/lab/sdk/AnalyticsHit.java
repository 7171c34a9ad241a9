/*
 * The contract for anything sent as an analytics hit, read through three accessors.
 */
package it.mediaset.lab.sdk;

import java.util.Map;

/**
 * One analytics hit: its type, its title and its data.
 */
public interface AnalyticsHit {

    AnalyticsHitType analyticsHitType();

    String analyticsTitle();

    /**
     * The wildcard value type means callers can only read values as Object.
     */
    Map<String, ?> analyticsData();
}
