/*
 * Holds the stores and Rx sources that AuthManager reads when it is constructed. Only loggedInFlow
 * is fixed at construction; every other field is assigned afterwards. The AuthManager constructor
 * copies tokenStateStore, sdkSingle, clientIdSingle and loggedInFlow, and subscribes to
 * loginCompletable. Those fields must therefore be set before the manager is built.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Completable;

import io.reactivex.Observable;
import io.reactivex.Single;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import it.mediaset.lab.sdk.UserProfile;
import it.mediaset.lab.sdk.AuthTokenProvider;

public final class AuthDependencies {

  public TokenStateStore<androidx.core.util.Pair<SyntheticUserInfo, Long>> personaStateStore;
  public TokenStateStore<TokenState> tokenStateStore;

  public Single<AuthTokenProvider> sdkSingle;
  public Completable loginCompletable;

  public Single<String> clientIdSingle;
  public final Observable<Boolean> loggedInFlow;

  public Single<UserProfile> userInfoSingle;

  public AuthDependencies(Observable<Boolean> loggedInFlow) {
    this.loggedInFlow = loggedInFlow;
  }

}
