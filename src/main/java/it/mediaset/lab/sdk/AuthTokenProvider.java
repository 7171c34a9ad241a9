/*
 * Asynchronous token source: anonymous tokens, logged-in tokens for a user and device, and tokens
 * after a persona is selected.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Single;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.internal.auth.TokenState;

public interface AuthTokenProvider {
    Single<TokenState> getAnonymousToken();
    Single<TokenState> getLoggedInToken(String userId, String deviceId);
    Single<TokenState> selectPersona(String userToken, TokenData refreshData);
}
