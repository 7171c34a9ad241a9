/*
 * Stores a value in a TimedLruCache together with the current time, and returns a Completable that
 * completes on success or fails when the key or the value is null.
 */
package it.mediaset.lab.sdk;

import java.util.concurrent.Callable;

import io.reactivex.Completable;

public final class CachePutCallable implements Callable {
    public final TimedLruCache cache;
    public final Object key;
    public final Object value;
    @Override
    public final Object call() {
        TimedLruCache cache = this.cache;
        Object key = this.key;
        if (key != null) {
            Object value = this.value;
            if (value != null) {
                key.toString();
                cache.values.put(key, value);
                cache.timestamps.put(key, System.currentTimeMillis());
                // call returns the Completable object itself, and the cache has already been
                // written by the time it is returned.
                return Completable.complete();
            }
        }
        return Completable.error(new Exception("Key and value must be not null"));
    }

    public CachePutCallable(TimedLruCache cache, String str, Object obj) {
        this.cache = cache;
        this.key = str;
        this.value = obj;
    }
}
