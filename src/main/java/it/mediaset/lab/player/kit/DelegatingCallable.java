package it.mediaset.lab.player.kit;

import actions.HomeRedirectAction;
import controls.ControlsState;
import it.mediaset.lab.analytics.kit.AuthRefreshFunction;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.ClearTokenAction;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.concurrent.Callable;

/**
 * Kind 0 supplies controls, kind 1 starts playback of a channel, any other kind refreshes the auth
 * token.
 */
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
                ControlsState controls;
                // Reuses existing controls so a second call does not rebuild them.
                if ((controls = playerController.controls) == null) {
                    controls = new ControlsState(playerController.activity, str);
                }
                return io.reactivex.a0_2.i((Object)controls);
            }
            case 1: {
                final PlayerView playerView = (PlayerView)this.arg1;
                final ChannelConfig channelConfig = (ChannelConfig)this.arg2;
                final String tag = PlayerView.TAG;
                final MediaItem buildMediaItem = PlayerView.buildMediaItem(channelConfig, channelConfig.source);
                // Spinner is shown and the stop flag cleared before loading, so the new item is
                // not treated as stopped.
                playerView.spinner.setVisibility(0);
                playerView.stopRequested = false;
                playerView.resetSurfaceVisibility();
                playerView.emitPlayRequest(channelConfig);
                playerView.resetAndLoad(buildMediaItem, null);
                playerView.postErrorState(null, 10);
                return io.reactivex.internal.operators.completable.e_2.a;
            }
            default: {
                final AuthManager authManager = (AuthManager)this.arg1;
                final TokenState tokenState = (TokenState)this.arg2;
                synchronized (authManager.lock) {
                    // A refresh is started when none exists or when a specific token state was
                    // passed; otherwise the existing pending result is shared.
                    if (authManager.currentState == null || tokenState != null) {
                        // The incremented count is captured here and handed to ClearTokenAction,
                        // tying that cleanup to this particular attempt.
                        final int retryCount = ++authManager.retryCount;
                        final io.reactivex.a0_2 zipped = io.reactivex.a0_2.u(authManager.fetchAuthState(true), authManager.authFlow.firstOrError().k(Boolean.FALSE), new HomeRedirectAction(2));
                        final io.reactivex.internal.operators.single.n_2 refreshed = new io.reactivex.internal.operators.single.n_2<>(zipped, new AuthRefreshFunction(1, authManager, tokenState));
                        final io.reactivex.internal.operators.single.f_2 guarded = new io.reactivex.internal.operators.single.f_2<>(refreshed, new ClearTokenAction(authManager, retryCount));
                        // Caching lets every subscriber share one refresh instead of repeating the
                        // network call.
                        final io.reactivex.internal.operators.single.a_2<TokenState> cached = new io.reactivex.internal.operators.single.a_2<>(guarded);
                        final io.reactivex.a0_2 currentState = authManager.currentState;
                        if (currentState == null) {
                            authManager.currentState = cached;
                        }
                        else {
                            // Chain the new request after the one already pending.
                            authManager.currentState = new io.reactivex.internal.operators.completable.k_2<>(currentState).q().g(cached);
                        }
                    }
                    // Read under the lock so callers always see the state set in this block.
                    return authManager.currentState;
                }
            }
        }
    }
}
