/*
 * An RxJava Function for a flatMap over client ids. Each id becomes a request Single, then an
 * executed call, then a parsed SmilLockResult, then a cache update, and the result is returned as
 * an Observable. The cache supplies both the HTTP client and the storage.
 */
package locks;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.LoginTaskCallable;
import it.mediaset.lab.player.kit.ConcurrencyLockRequest;
import it.mediaset.lab.player.kit.ConcurrencyLockUpdater;
import it.mediaset.lab.player.kit.JsonCache;
import it.mediaset.lab.player.kit.internal.SmilLockResult;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Kind 2: for a client id, sends the concurrency lock update of the content cached under key,
 * parses the answer and stores the renewed lock in the cache.
 */
public final class LockFlatMapFunction implements Function {
    public final int kind;
    public final JsonCache cache;
    public final String key;

    public LockFlatMapFunction(int kind, JsonCache cache, String key) {
        this.kind = kind;
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final Object apply(Object clientId) throws Exception {
        JsonCache cache = this.cache;
        // The request is built for the update path from the content cached under key; apply does
        // not branch on kind.
        Single request = (Single) new ConcurrencyLockRequest(cache, key, "/web/Concurrency/update").apply((String) clientId);
        // execute is a blocking OkHttp call on whatever thread subscribes; a network failure ends
        // the stream with its IOException before parsing or updating.
        return request
                .map(call -> cache.api.newCall((Request) call).execute())
                .map(response -> (SmilLockResult) new LoginTaskCallable(2, cache, response).call())
                .doOnSuccess(new ConcurrencyLockUpdater(cache, key))
                .toObservable();
    }
}
