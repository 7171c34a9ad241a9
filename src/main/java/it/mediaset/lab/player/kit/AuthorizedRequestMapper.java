/*
 * Turns a (token state, string) pair into a Single of an authorized content request. It fails at
 * once with MissingTokenException when there is no back-end token. Otherwise it defers building
 * the request to TokenRequestCallable, flat-maps it through KitMappingFunction with this mapper's
 * clientId, and maps the result with SmilAuthFunction, which holds the same token state.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import io.reactivex.functions.Function;
import it.mediaset.lab.ovp.kit.KitMappingFunction;
import it.mediaset.lab.sdk.MissingTokenException;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import util.EventPair;

import java.util.Map;

public final class AuthorizedRequestMapper implements Function {
    public final ContentManager client;
    public final Map params;
    public final boolean includePublicUrl;
    public final String clientId;

    public AuthorizedRequestMapper(final ContentManager c, final Map map, final boolean b, final String prop) {
        this.client = c;
        this.params = map;
        this.includePublicUrl = b;
        this.clientId = prop;
    }

    @Override
    public final Object apply(final Object o) {
        final Map params = this.params;
        final boolean includePublicUrl = this.includePublicUrl;
        final EventPair eventPair = (EventPair)o;
        final ContentManager manager = this.client;
        final TokenState tokenState = (TokenState)eventPair.first;
        final String str = (String)eventPair.second;
        // A null state, null token data, or a null or empty beToken all count as missing. The
        // error is returned as a failed Single rather than thrown, so the stream receives it as an
        // error signal.
        if (tokenState == null || tokenState.tokenData() == null || TextUtils.isEmpty((CharSequence)tokenState.tokenData().beToken())) {
            return io.reactivex.Single.error(new MissingTokenException());
        }
        // defer rebuilds the request on each subscription. The pair's string fills
        // TokenRequestCallable's clientId slot, while this mapper's own clientId goes to
        // KitMappingFunction.
        final io.reactivex.Single request = io.reactivex.Single.defer(new TokenRequestCallable(manager, params, tokenState, str, includePublicUrl));
        final io.reactivex.Single mapped = request.flatMap(new KitMappingFunction(2, manager, this.clientId));
        return mapped.map(new SmilAuthFunction(2, tokenState));
    }
}
