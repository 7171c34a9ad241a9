/*
 * The three kinds a hit reports through analyticsHitType.
 */
package it.mediaset.lab.sdk;

/**
 * What an analytics hit records: an event, a viewed page or an error.
 */
public enum AnalyticsHitType {
    EVENT,
    VIEW,
    ERROR
}
