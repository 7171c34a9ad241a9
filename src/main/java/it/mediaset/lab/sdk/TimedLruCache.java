/*
 * An LRU cache of values with a side map of store times. CacheGetCallable and CachePutCallable
 * read and write both maps directly, and evictExpired turns the times into a Completable through
 * helper functions.
 */
package it.mediaset.lab.sdk;

import android.util.LruCache;

import java.util.concurrent.ConcurrentHashMap;

import app.media.bridge.TargetDispatcher;
import app.reactive.TaggedFunction;
import io.reactivex.Completable;
import io.reactivex.Observable;
import it.mediaset.lab.login.kit.ConverterFunction;
import it.mediaset.lab.ovp.kit.ValueExtractor;

public final class TimedLruCache<K, V> {
    public final LruCache<K, V> values;
    public final long maxAge;
    public final ConcurrentHashMap timestamps;

    /**
     * The first argument is the LRU capacity; the second is kept as maxAge.
     */
    public TimedLruCache(int i, long j) {
        this.values = new LruCache<>(i);
        this.timestamps = new ConcurrentHashMap<>();
        this.maxAge = j;
    }

    /**
     * Stores the value with the current time, which later reads compare with their cutoff.
     */
    public final synchronized void put(K key, V value) {
        this.values.put(key, value);
        this.timestamps.put(key, System.currentTimeMillis());
    }

    public final synchronized Completable evictExpired() {
        // The emptiness check runs when the Completable is subscribed, not when it is built; an
        // empty map gives a Completable that completes at once.
        return Observable.just(this.timestamps).filter(map -> !map.isEmpty()).flatMapIterable(new ValueExtractor(2)).filter(new TargetDispatcher(11, this)).map(new ConverterFunction(6)).flatMapCompletable(new TaggedFunction(4, this));
    }
}
