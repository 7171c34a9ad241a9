/*
 * Extends the marker interface SdkEntity with the one accessor it lacks, a string id.
 */
package it.mediaset.lab.sdk.internal;

import it.mediaset.lab.sdk.SdkEntity;

/**
 * An SDK entity with its id: app.reactive.TaggedMapper kind 2 reads the id of the kit that gives
 * the device id (see DeferredValue).
 */
public interface SdkEntityImpl extends SdkEntity {
    String getId();
}
