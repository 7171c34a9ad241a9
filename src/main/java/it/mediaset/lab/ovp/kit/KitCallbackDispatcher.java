package it.mediaset.lab.ovp.kit;

import util.EventPair;

import okhttp3.Request;

import io.reactivex.functions.Function;
import io.reactivex.Completable;

import it.mediaset.lab.player.kit.JsonCache;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.TokenCheckAction;
import it.mediaset.lab.sdk.internal.auth.AuthManager2;
import it.mediaset.lab.sdk.model.SdkResult;

/**
 * Shared callback whose behaviour is selected by {@code type}.
 */
public final class KitCallbackDispatcher implements Function {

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
        return RTILabOVPKit.onPairResult((RTILabOVPKit) obj2, (EventPair) obj);

      case 1:
        // Returns a Boolean, namely whether the captured entry equals the emitted one.
        return ((SdkResult) obj2).equals((SdkResult) obj);

      case 2: {
        JsonCache jsonCache = (JsonCache) obj2;
        Request request = (Request) obj;
        return SdkConstants.newCallSingle(jsonCache.api, request);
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
        AuthManager2 refresher = (AuthManager2) obj2;
        AuthResponse authResponse2 = (AuthResponse) obj;
        int refresherMode = AuthManager2.IDLE_STATE;
        refresher.getClass();
        // A response with no value stores a null pair.
        androidx.core.util.Pair storedPair = (androidx.core.util.Pair) authResponse2.orElse(null);
        Completable stored = refresher.tokenSingle.save(storedPair)
                .doOnComplete(new TokenCheckAction(refresher, authResponse2));
        io.reactivex.functions.Predicate<Throwable> completion = error -> true;
        return stored.onErrorComplete(completion);
      }
    }
  }

  public final Object map(Object state, Object item, int i) {

    // Here target must be a List. The items replace those in the state for the given timeline
    // item.
    // Was the player library's own timeline state-mapper lambda, merged here by R8: that library
    // maps with its own copy, and nothing here builds this dispatcher as a mapper (its callers use
    // types 2 to 4 as an Rx function).
    throw new UnsupportedOperationException("PlaybackEngine.StateMapper");
  }

  public final void invoke(Object obj) {

    // Type 0 forwards the action value; any other type forwards the snapshot state.
    // Was the player library's own listener-event lambda (ListenerSet.Event), merged here by R8:
    // that library sends its own copy, and nothing here builds this dispatcher as a listener event.
    throw new UnsupportedOperationException("ListenerSet.Event");
  }
}
