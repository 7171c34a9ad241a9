/*
 * Callable whose kind selects one of three deferred tasks, each reading its two arguments by cast.
 * Kind 0 yields the controller's controls, kind 1 starts local playback on a PlayerView, and any
 * other kind yields a shared token refresh from an AuthManager. Kinds 0 and 1 do their work when
 * call runs and return Rx values that are already finished. The other kind shares currentState and
 * retryCount across callers and changes them only under authManager.lock.
 */
package it.mediaset.lab.player.kit;

import ops.ZipFunction;
import app.player.controls.LuminosaView;
import it.mediaset.lab.analytics.kit.StateMapper;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.ClearTokenAction;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.concurrent.Callable;

public final class DelegatingCallable implements Callable
{
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public DelegatingCallable(final int kind, final Object arg1, final Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                final PlayerController playerController = (PlayerController)this.arg1;
                final String str = (String)this.arg2;
                LuminosaView controls;
                // Existing controls are reused. New ones are built from the activity and the
                // string argument but are not stored here.
                if ((controls = playerController.controls) == null) {
                    controls = new LuminosaView(playerController.activity, str);
                }
                return io.reactivex.Single.just((Object)controls);
            }
            case 1: {
                final PlayerView playerView = (PlayerView)this.arg1;
                final LocalPlayRequest channelConfig = (LocalPlayRequest)this.arg2;
                final String tag = PlayerView.TAG;
                // The media is built first, then the steps run in order. stopRequested is cleared
                // so a later stop can fire, the surface is reset, the play is published, the media
                // is loaded with a null second argument, and state code 10 is posted.
                final MediaState buildMediaItem = PlayerView.createMedia(channelConfig, channelConfig.drmKey);
                playerView.spinner.setVisibility(0);
                playerView.stopRequested = false;
                playerView.resetSurfaceVisibility();
                playerView.publishClientPlay(channelConfig);
                playerView.resetAndLoad(buildMediaItem, null);
                playerView.postErrorState(null, 10);
                return io.reactivex.Completable.complete();
            }
            default: {
                final AuthManager authManager = (AuthManager)this.arg1;
                final TokenState tokenState = (TokenState)this.arg2;
                synchronized (authManager.lock) {
                    // A new refresh is built when none is pending or when a token state is passed.
                    // A null token state with a refresh already pending just returns the pending
                    // one.
                    if (authManager.currentState == null || tokenState != null) {
                        // The incremented count is captured and handed to ClearTokenAction, which
                        // runs through doFinally when the refresh completes, fails or is disposed.
                        final int retryCount = ++authManager.retryCount;
                        // A failed or empty authFlow becomes false, so it never fails the zip.
                        final io.reactivex.Single zipped = io.reactivex.Single.zip(authManager.fetchAuthState(true), authManager.authFlow.firstOrError().onErrorReturnItem(Boolean.FALSE), new ZipFunction(2));
                        final io.reactivex.Single refreshed = zipped.flatMap(new StateMapper(1, authManager, tokenState));
                        final io.reactivex.Single guarded = refreshed.doFinally(new ClearTokenAction(authManager, retryCount));
                        // cache makes every subscriber share a single run of the refresh instead
                        // of starting another.
                        final io.reactivex.Single<TokenState> cached = guarded.cache();
                        final io.reactivex.Single currentState = authManager.currentState;
                        // When a refresh is pending, its error is swallowed by onErrorComplete, so
                        // the chained request still runs after it.
                        if (currentState == null) {
                            authManager.currentState = cached;
                        }
                        else {
                            // Chain the new request after the one already pending.
                            authManager.currentState = io.reactivex.Completable.fromSingle(currentState).onErrorComplete().andThen(cached);
                        }
                    }
                    // The value is returned inside the lock, so each caller gets the state as it
                    // stood right after its own update.
                    return authManager.currentState;
                }
            }
        }
    }
}
