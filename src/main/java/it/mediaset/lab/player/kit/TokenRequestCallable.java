/*
 * Builds the authorized request for a content call from a parameter map. The "url" entry is the
 * target, and the other entries become request parameters alongside the auth token and client id.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public final class TokenRequestCallable implements Callable {
    public final ContentManager client;
    public final Map params;
    public final TokenState token;
    public final String clientId;
    public final boolean includePublicUrl;

    public TokenRequestCallable(final ContentManager c, final Map params, final TokenState token, final String clientId, final boolean b) {
        this.client = c;
        this.params = params;
        this.token = token;
        this.clientId = clientId;
        this.includePublicUrl = b;
    }

    @Override
    public final Object call() {
        final ContentManager manager = this.client;
        final Map map = this.params;
        // A missing "url" key passes null on to buildRequest.
        final String str = (String)map.get((Object)"url");
        final HashMap hashMap = new HashMap();
        // tokenData must be non-null here; AuthorizedRequestMapper checks this before deferring to
        // this callable.
        hashMap.put("auth", this.token.tokenData().beToken());
        hashMap.put("clientId", this.clientId);
        // Map entries are copied after auth and clientId, so map keys of the same name overwrite
        // them. Values must be Strings or the cast throws. For example, {url, publicUrl, lang}
        // with includePublicUrl false adds only lang.
        for (final String str2 : (Set<String>)map.keySet()) {
            if (str2.equals("url")) {
                continue;
            }
            final String str3 = (String)map.get(str2);
            if (str2.equals("publicUrl") && !this.includePublicUrl) {
                continue;
            }
            hashMap.put(str2, str3);
        }
        return ConsentUtils.buildRequest(str, null, manager.params, hashMap);
    }
}
