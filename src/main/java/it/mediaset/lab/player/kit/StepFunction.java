/*
 * Mapping steps chosen by kind. Kind 0 attaches a FreeWheel IAdContext to its FreeWheelAdManager.
 * Kind 1 asks a PlayerView to prepare a source for a PlayerState. Kind 2 marks an auth pair
 * invalid when its token lacks the id that its status requires. Any other kind turns a stored
 * token state into a Single that either reports a failed check or refreshes through AuthManager.
 */
package it.mediaset.lab.player.kit;

import android.app.Activity;

import io.reactivex.functions.Function;
import it.mediaset.lab.ovp.kit.ValueExtractor;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.AuthResult;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.AuthError;
import it.mediaset.lab.sdk.model.SdkResult;

import tv.freewheel.ad.interfaces.IAdContext;

import util.EventPair;

public final class StepFunction implements Function {

  public final int kind;
  public final Object payload;

  public StepFunction(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public Object apply(Object o) {
    switch (kind) {
      case 0: {
        FreeWheelAdManager fwAdManager = (FreeWheelAdManager) payload;
        IAdContext adContext = (IAdContext) o;
        fwAdManager.constants = adContext.getConstants();
        // fwAdManager.context must be an Activity, or this cast throws ClassCastException.
        adContext.setActivity((Activity) fwAdManager.context);
        adContext.registerVideoDisplayBase(fwAdManager.adContainer);
        fwAdManager.adContext = adContext;
        io.reactivex.subjects.BehaviorSubject<Boolean> playingSubject = fwAdManager.playingSubject;
        // If the latest value on playingSubject is true, true is emitted again and the ad volume
        // is set to 0. No value, or false, leaves both as they are.
        if (playingSubject.hasValue() && playingSubject.getValue().booleanValue()) {
          playingSubject.onNext(true);
          if (fwAdManager.adContext != null) {
            fwAdManager.adContext.setAdVolume(0);
          }
        }
        fwAdManager.released = false;
        return fwAdManager.adContext;
      }
      case 1: {
        PlayerView plv = (PlayerView) payload;
        PlayerState ps = (PlayerState) o;
        return plv.prepareSource(ps);
      }
      case 2: {
        EventPair authData = (EventPair) o;

        SdkResult config = (SdkResult) authData.first;
        AuthError previousEvent = (AuthError) authData.second;

        // A pair with a non-null token and no earlier error is returned as (config, AuthError(2))
        // when a LOGGED_IN token lacks userUID or an ANONYMOUS token lacks clientId. For example,
        // LOGGED_IN with a null userUID is flagged. Every other input is returned unchanged.
        return config != null
            && config.token() != null
            && previousEvent == null
            && (((config.status() != SdkResult.AuthStatus.LOGGED_IN
                        || config.token().userUID() != null)
                    && (config.status() != SdkResult.AuthStatus.ANONYMOUS
                        || config.token().clientId() != null))
                        ? 0
                        : 1)
                    != 0
            ? new EventPair<>(config, new AuthError(2))
            : authData;
      }
      default: {
        AuthManager authManager = (AuthManager) payload;
        AuthResponse tokenDataResponse = (AuthResponse) o;
        TokenState tokenState = (TokenState) tokenDataResponse.orElse(null);

        // An empty AuthResponse fails with AuthManager.AuthException.
        if (tokenState == null) {
          return io.reactivex.Single.error(new AuthManager.AuthException());
        }

        if (tokenState.userUID() != null) {
          AuthResult authResult = authManager.checkState(tokenState);
          // Only a failed check with error code 1 skips the refresh. A token without userUID is
          // never checked and is always refreshed.
          if (!authResult.getValue()
              && authResult.getError() != null
              && authResult.getError().code == 1) {

            return io.reactivex.Single.just(new EventPair<>(tokenState, authResult.getError()));
          }
        }

        return authManager.refreshState(null).map(new ValueExtractor(3));
      }
    }
  }
}
