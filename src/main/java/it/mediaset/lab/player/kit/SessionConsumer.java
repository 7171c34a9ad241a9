package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

/**
 * PlayerErrorConsumer's refresh step (kind 1): a user session state handled as PlayerView handles
 * the SDK's user events, i.e. {@link PlayerEventHandler} kind 1 (the user state is known: the view's
 * signal completes). A join by shape (a (PlayerView, kind) consumer of a session state).
 */
public final class SessionConsumer implements Consumer<Object> {
    public final PlayerEventHandler handler;

    public SessionConsumer(PlayerView player, int kind) {
        this.handler = new PlayerEventHandler(player, kind);
    }

    @Override
    public final void accept(Object sessionState) {
        handler.accept(sessionState);
    }
}
