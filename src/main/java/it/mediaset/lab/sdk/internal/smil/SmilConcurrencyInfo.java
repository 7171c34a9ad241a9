/*
 * A value type for a SMIL document's concurrency data, created through create. create passes its
 * six arguments to the generated AutoValue_SmilConcurrencyInfo in the same order.
 */
package it.mediaset.lab.sdk.internal.smil;

import androidx.annotation.Nullable;

/**
 * The concurrency lock data of a SMIL document: the lock and its id, sequence token, service URL
 * and update interval.
 */
public abstract class SmilConcurrencyInfo {

    /**
     * The order is instance, interval, service URL, lock id, sequence token, lock. Five of these
     * are Strings, so swapping two compiles silently.
     */
    public static SmilConcurrencyInfo create(@Nullable String concurrencyInstance, Integer updateLockInterval,
                                             String concurrencyServiceUrl, String lockId, String lockSequenceToken,
                                             String lock) {
        return new AutoValue_SmilConcurrencyInfo(concurrencyInstance, updateLockInterval, concurrencyServiceUrl,
                lockId, lockSequenceToken, lock);
    }

    /**
     * Only concurrencyInstance carries the nullable mark; none of the other accessors do.
     */
    @Nullable
    public abstract String concurrencyInstance();

    public abstract Integer updateLockInterval();

    public abstract String concurrencyServiceUrl();

    public abstract String lockId();

    public abstract String lockSequenceToken();

    public abstract String lock();
}
