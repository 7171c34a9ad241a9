/*
 * Builds one ConcurrencyLockRequest at construction. For each token state, it delegates to that
 * request with the state's client id and adapts the result to the SingleSource the chain expects.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.internal.auth.TokenState;

/**
 * The concurrency lock call that app.ui.ActionFunction starts from the current token state: the
 * form request of {@link ConcurrencyLockRequest} for the token's client id, on the given path
 * ("/web/Concurrency/update" locks, any other path unlocks).
 */
public final class ConcurrencyUpdateCall implements Function<TokenState, SingleSource<Object>> {
    public final ConcurrencyLockRequest request;

    public ConcurrencyUpdateCall(JsonCache cache, String key, String path) {
        this.request = new ConcurrencyLockRequest(cache, key, path);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final SingleSource<Object> apply(TokenState state) throws Exception {
        // The cast is unchecked: a result that is not a SingleSource fails here, but a wrong
        // element type would fail only further down the chain.
        return (SingleSource<Object>) request.apply(state.clientId());
    }
}
