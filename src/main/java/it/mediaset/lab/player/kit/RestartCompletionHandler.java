/*
 * An Rx Consumer that sends a "seek" analytics event from the player view, carrying the position
 * in seconds, for every value it accepts.
 */
package it.mediaset.lab.player.kit;

import app.player.controls.BaseEvent;
import io.reactivex.functions.Consumer;

/**
 * Reports a restart's seek to analytics when PlaybackEventConsumer subscribes to the restart (kind
 * 0, the one kind in use), through the player view's own analytics events.
 */
public final class RestartCompletionHandler implements Consumer<Object> {
    public final int kind;
    public final PlayerView player;
    public final BaseEvent request;

    public RestartCompletionHandler(int kind, PlayerView player, BaseEvent request) {
        this.kind = kind;
        this.player = player;
        this.request = request;
    }

    @Override
    public final void accept(Object disposable) {
        // The accepted value is ignored. The position is read when the event is sent, not when the
        // handler was built.
        player.sendAnalyticsEvent(player.createEvent("seek"), player.currentPositionSeconds());
    }
}
