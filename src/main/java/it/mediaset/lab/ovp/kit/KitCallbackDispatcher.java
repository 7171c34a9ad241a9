package it.mediaset.lab.ovp.kit;

import util.EventPair;

import okhttp3.Request;

import io.reactivex.functions.Function;
import io.reactivex.Completable;

import it.mediaset.lab.player.kit.JsonCache;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.TokenRefreshAction;
import it.mediaset.lab.sdk.internal.auth.TokenRefresher;
import it.mediaset.lab.sdk.model.SessionState;

import java.util.List;

import listeners.ListenerSet;

import media.PlayerAction;

import player.Player;

import playback.PlaybackEngine;
import playback.PlaybackSnapshot;
import playback.PlaybackState;
import playback.Timeline;

import support.RefreshCompletion;

/**
 * Shared callback whose behaviour is selected by {@code type}.
 */
public final class KitCallbackDispatcher implements Function, ListenerSet.Event, PlaybackEngine.StateMapper {

  public final int type;
  public final Object target;

  public KitCallbackDispatcher(int type, Object target) {

    this.type = type;
    this.target = target;
  }

  @Override
  public final Object apply(Object obj) {

    // Each type value picks a cast of target and of the argument. A type that does not match the
    // objects passed fails with ClassCastException.
    int i = this.type;
    Object obj2 = this.target;
    switch (i) {
      case 0:
        // Was a lambda of a Kotlin build of the OVP kit (onPairResult); RTILabOVPKit.kt runs that step inline and builds no such kind.
        throw new UnsupportedOperationException("onPairResult");

      case 1:
        // Returns a Boolean, namely whether the captured entry equals the emitted one.
        return ((SessionState.Entry) obj2).equals((SessionState.Entry) obj);

      case 2: {
        JsonCache jsonCache = (JsonCache) obj2;
        Request request = (Request) obj;
        return SdkConstants.perform(jsonCache.source, request);
      }

      case 3: {
        EventPair pair = (EventPair) obj2;
        AuthResponse authResponse = (AuthResponse) obj;
        int mode = AuthSession.DEFAULT_VALUE;
        // Pairs the captured pair with the auth response as its second element.
        return new EventPair<>(pair, authResponse);
      }

      // Every type above 3 lands here: it stores the response's pair, then runs the refresh action
      // and the completion.
      default: {
        TokenRefresher refresher = (TokenRefresher) obj2;
        AuthResponse authResponse2 = (AuthResponse) obj;
        int refresherMode = TokenRefresher.MODE;
        refresher.getClass();
        // A response with no value stores a null pair.
        EventPair storedPair = (EventPair) authResponse2.orElse(null);
        Completable stored = refresher.repository.store(storedPair)
                .doOnComplete(new TokenRefreshAction(refresher, authResponse2));
        RefreshCompletion completion = new RefreshCompletion(refresher, authResponse2);
        return stored.onErrorComplete(completion);
      }
    }
  }

  @Override
  public final Object map(PlaybackState state, Timeline.Item item, int i) {

    // Here target must be a List. The items replace those in the state for the given timeline
    // item.
    List list = (List) this.target;
    int flags = PlaybackEngine.DEFAULT_FLAGS;
    return state.withItems(item, list);
  }

  @Override
  public final void invoke(Object obj) {

    int i = this.type;
    Object obj2 = this.target;
    switch (i) {
      // Type 0 forwards the action value; any other type forwards the snapshot state.
      case 0:
        PlayerAction action = (PlayerAction) obj2;
        ((Player.Listener) obj).onActionValue(action.getValue());
        break;
      default:
        PlaybackSnapshot snapshot = (PlaybackSnapshot) obj2;
        ((Player.Listener) obj).onPlaybackState(snapshot.state);
        break;
    }
  }
}
