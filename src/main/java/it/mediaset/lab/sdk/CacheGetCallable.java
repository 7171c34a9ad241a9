/*
 * Looks up a key in a TimedLruCache and returns a Maybe. It is empty when the key has no
 * timestamp, and holds the value when the entry is recent enough and still held. Otherwise it is
 * the Completable built from LoginTaskCallable for that key, turned into a Maybe that has no
 * value.
 */
package it.mediaset.lab.sdk;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import it.mediaset.lab.login.kit.LoginTaskCallable;

public final class CacheGetCallable implements Callable {
    public final TimedLruCache cache;
    public final Object key;
    public final long maxAgeMillis;
    @Override
    public final Object call() {
        TimedLruCache cache = this.cache;
        Object key = this.key;
        long maxAgeMillis = this.maxAgeMillis;
        boolean cached;
        synchronized (cache) {
            cached = key != null && cache.timestamps.containsKey(key);
        }
        Maybe result;
        if (!cached) {
            result = Maybe.empty();
        } else {
            Object value = cache.values.get(key);
            // The stored time must be at or after the cutoff; e.g. a cutoff of 1000 keeps an entry
            // stamped 1500 but not one stamped 900.
            if ((Long) cache.timestamps.get(key) >= maxAgeMillis && value != null) {
                result = Maybe.just(value);
            } else {
                // entry is too old or its value was evicted
                Completable task;
                synchronized (cache) {
                    LoginTaskCallable loginTaskCallable = new LoginTaskCallable(4, cache, key);
                    task = Completable.fromCallable(loginTaskCallable);
                }
                result = task.toMaybe();
            }
        }
        return result;
    }

    public CacheGetCallable(TimedLruCache cache, String str, long j) {
        this.cache = cache;
        this.key = str;
        this.maxAgeMillis = j;
    }
}
