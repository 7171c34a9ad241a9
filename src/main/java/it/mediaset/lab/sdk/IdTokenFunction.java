/*
 * Rx function mapping an IdentityProvider to its idToken result for a fixed forceRefresh flag;
 * getLoginToken flatMaps with it.
 */
package it.mediaset.lab.sdk;

import io.reactivex.functions.Function;

public final class IdTokenFunction implements Function {
    public final boolean forceRefresh;

    public IdTokenFunction(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return ((IdentityProvider) obj).idToken(this.forceRefresh);
    }
}
