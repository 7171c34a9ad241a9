/*
 * Maps an incoming value to the next RxJava source, choosing the logic by kind. Kind 0 decides,
 * from a tracker state and a user event, whether the tracker's onStop has to run. Other kinds
 * settle the token state for an AuthManager. They reuse the stored state or fetch a new one
 * through sdkSingle, and a fetched state is saved before it is passed on.
 */
package it.mediaset.lab.analytics.kit;

import app.analytics.TrackerInfo;
import app.analytics.UserEventInfo;
import app.media.MultiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.LoggedInTokenMapper;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import util.EventPair;

public final class StateMapper implements Function {
  public final int kind;
  public final Object first;
  public final Object second;

  public StateMapper(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object apply(Object value) {
    switch(this.kind) {
      case 0: {
        AnalyticsTracker tracker = (AnalyticsTracker) this.first;
        UserEventInfo eventInfo = (UserEventInfo) this.second;
        TrackerInfo trackerInfo = (TrackerInfo) value;
        Completable completable;
        // onStop runs when the state is "restarted", or when it is "active" and the user needs an
        // update. For example, "notActive" with a needed update gives an empty Completable.
        if (!trackerInfo.trackerState().equalsIgnoreCase("restarted")
            && (!eventInfo.needsUpdateUser() || !trackerInfo.trackerState().equalsIgnoreCase("active"))) {
          completable = CompletableEmpty.INSTANCE;
        } else {
          completable = tracker.onStop();
        }
        return completable;
      }
      default: {
        AuthManager authManager = (AuthManager) this.first;
        TokenState previousState = (TokenState) this.second;
        EventPair pair = (EventPair) value;
        AuthResponse response = (AuthResponse) pair.first;
        TokenState state = (TokenState) response.orElse(null);
        Single single;
        // A true flag takes the stored state without a fetch, or an empty TokenState when none is
        // stored.
        if ((Boolean) pair.second) {
          single = Single.just(state == null ? TokenState.create(null, null, null) : state);
        } else {
          Single source = authManager.sdkSingle;
          // With no stored state, a fresh state is fetched through MultiFunction kind 5.
          if (state == null) {
            MultiFunction mapper = new MultiFunction(5);
            Single mapped = source.flatMap(mapper);
            // The new state is saved before it is emitted.
            Consumer consumer = newState -> authManager.saveState(AuthResponse.of((TokenState) newState), Boolean.TRUE).blockingAwait();
            single = mapped.doOnSuccess(consumer);
          } else {
            // sameState is false when there is no previous state to compare with.
            boolean sameState = previousState != null ? state.equals(previousState) : false;
            // A stored state is reused only when checkState accepts it and it differs from the
            // previous one. An accepted state equal to the previous one falls through to a
            // refresh.
            if (authManager.checkState(state).getValue() && !sameState) {
              single = Single.just(state);
            } else if (state.userUID() == null) {
              MultiFunction mapper = new MultiFunction(5);
              Single mapped = source.flatMap(mapper);
              // The new state is saved before it is emitted.
              Consumer consumer = newState -> authManager.saveState(AuthResponse.of((TokenState) newState), Boolean.TRUE).blockingAwait();
              single = mapped.doOnSuccess(consumer);
            } else {
              // A logged-in user: refresh the token for this user and persona
              String userUid = state.userUID();
              // The persona id is null when the state has no token data.
              String personaId = state.tokenData() != null ? state.tokenData().personaId() : null;
              LoggedInTokenMapper tokenMapper = new LoggedInTokenMapper(authManager, userUid, personaId);
              Single mapped = source.flatMap(tokenMapper);
              // The new state is saved before it is emitted.
              Consumer consumer = newState -> authManager.saveState(AuthResponse.of((TokenState) newState), Boolean.TRUE).blockingAwait();
              single = mapped.doOnSuccess(consumer);
            }
          }
        }
        return single;
      }
    }
  }
}
