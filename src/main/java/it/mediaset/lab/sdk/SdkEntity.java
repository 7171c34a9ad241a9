package it.mediaset.lab.sdk;

/**
 * Something the SDK knows by an id (app.reactive.TaggedMapper kind 2 reads it through
 * internal.SdkEntityImpl).
 */
public interface SdkEntity {
}
