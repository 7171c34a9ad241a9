/*
 * Bundles the three optional values of a SMIL document's metadata; create hands them, nulls
 * included, to AutoValue_SmilMetadata, whose accessors return them.
 */
package it.mediaset.lab.sdk.internal.smil;

import androidx.annotation.Nullable;

/**
 * The metadata of a SMIL document; every field may be missing.
 */
public abstract class SmilMetadata {

    public static SmilMetadata create(@Nullable SmilConcurrencyInfo concurrencyInfo, @Nullable String title,
                                      @Nullable Long startingBitrate) {
        return new AutoValue_SmilMetadata(concurrencyInfo, title, startingBitrate);
    }

    @Nullable
    public abstract SmilConcurrencyInfo concurrencyInfo();

    @Nullable
    public abstract String title();

    /**
     * Boxed Long so that a missing bitrate can be null rather than zero.
     */
    @Nullable
    public abstract Long startingBitrate();
}
