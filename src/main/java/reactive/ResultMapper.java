/*
 * apply does not parse: it builds a LoginTaskCallable over the response and wraps it in
 * Single.fromCallable, so the parse runs only when the returned Single is subscribed, and anything
 * it throws becomes that Single's error.
 */
package reactive;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.LoginTaskCallable;
import it.mediaset.lab.player.kit.JsonCache;
import it.mediaset.lab.player.kit.internal.SmilLockResult;

/**
 * Kind 1: reads the answer (an okhttp Response) of a concurrency lock call into its lock result,
 * by the parse of LoginTaskCallable kind 2, which fails on a bad status, a missing body or a lock
 * error and always closes the response.
 */
public final class ResultMapper implements Function<Object, SingleSource<SmilLockResult>> {
    public final int kind;
    public final JsonCache cache;

    public ResultMapper(int kind, JsonCache cache) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public final SingleSource<SmilLockResult> apply(Object response) {
        LoginTaskCallable parse = new LoginTaskCallable(2, cache, response);
        // The cast to SmilLockResult happens inside the callable, so a mismatched result also
        // arrives as the Single's error.
        return Single.fromCallable(() -> (SmilLockResult) parse.call());
    }
}
