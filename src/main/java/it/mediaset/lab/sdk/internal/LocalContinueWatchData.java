/*
 * Immutable progress record for one guid in one feed, holding position and duration as ints plus
 * completed, toBeDelete and isSync flags; changed copies come from toBuilder.
 */
package it.mediaset.lab.sdk.internal;

import annotations.ValueType;

@ValueType
public abstract class LocalContinueWatchData {

    public abstract String guid();

    public abstract String feedId();

    public abstract int position();

    public abstract int duration();

    public abstract boolean completed();

    public abstract boolean toBeDelete();

    public abstract boolean isSync();


    public abstract Builder toBuilder();

    public static Builder builder() {
        AutoValue_LocalContinueWatchData.Builder builder = new AutoValue_LocalContinueWatchData.Builder();
        // Presets completed and isSync to false; no other field gets a preset here.
        builder.isSync = builder.completed = Boolean.FALSE;
        return builder;
    }

    public static abstract class Builder {
        public abstract LocalContinueWatchData build();
    }
}
