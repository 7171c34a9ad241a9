/*
 * Given an AuthTokenProvider, requests the logged-in token for the captured client id and user
 * uid. It chains the resulting TokenState into a PersonaSelector built from the same provider and
 * manager.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.AuthTokenProvider;

/**
 * Maps an AuthTokenProvider to its logged-in token request, followed by persona selection.
 */
public final class LoggedInTokenMapper implements Function {
    public final AuthManager manager;
    public final String clientId;
    public final String userUid;
    public LoggedInTokenMapper(AuthManager manager, String clientId, String userUid) {
        this.manager = manager;
        this.clientId = clientId;
        this.userUid = userUid;
    }
    /**
     * Returns a Single typed as Object to satisfy the raw Function, so it fits a flatMap over a
     * Single of providers.
     */
    @Override
    public final Object apply(Object obj) {
        AuthTokenProvider sdk = (AuthTokenProvider) obj;
        AuthManager manager = this.manager;
        Single loggedInToken = sdk.getLoggedInToken(clientId, userUid);
        PersonaSelector selector = new PersonaSelector(sdk, manager, userUid, clientId);
        return loggedInToken.flatMap(selector);
    }
}
