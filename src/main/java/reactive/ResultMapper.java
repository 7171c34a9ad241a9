package reactive;

import io.reactivex.functions.Function;

import it.mediaset.lab.login.kit.LoginTaskCallable;
import it.mediaset.lab.player.kit.JsonCache;
import it.mediaset.lab.player.kit.internal.SmilLockResult;

import okhttp3.Response;

/**
 * Kind 1: reads the answer of a concurrency lock call into its lock result (the parse of
 * LoginTaskCallable kind 2, which fails on a bad status, a missing body or a lock error and always
 * closes the response).
 */
public final class ResultMapper implements Function<Response, SmilLockResult> {
    public final int kind;
    public final JsonCache cache;

    public ResultMapper(int kind, JsonCache cache) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public final SmilLockResult apply(Response response) throws Exception {
        return (SmilLockResult) new LoginTaskCallable(2, cache, response).call();
    }
}
