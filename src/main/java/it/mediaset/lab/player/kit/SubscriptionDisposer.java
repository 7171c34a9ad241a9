/*
 * Disposes the session's CompositeDisposable and sets the field to null, so running the action
 * again does nothing and a later reset finds no subscription to dispose.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Action;

public final class SubscriptionDisposer implements Action {
    public final PlaybackSessionState state;

    public SubscriptionDisposer(PlaybackSessionState bridge) {
        this.state = bridge;
    }

    @Override
    public final void run() {
        PlaybackSessionState bridge = this.state;
        if (bridge.subscription != null) {
            bridge.subscription.dispose();
            bridge.subscription = null;
        }
    }
}
