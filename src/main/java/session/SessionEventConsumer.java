/*
 * Forwards every action string unchanged to the activity's dispatchAction; nothing here switches
 * threads, so it runs on whichever thread the subscription delivers on.
 */
package session;

import io.reactivex.functions.Consumer;

import it.obvara.tg5.activity.StreamingActivtiy;

/**
 * Hands each live play action that App publishes ("tg5.live.action_play", ...) to the live screen.
 */
public final class SessionEventConsumer implements Consumer<String> {
    public final int kind;
    public final StreamingActivtiy activity;

    public SessionEventConsumer(int kind, StreamingActivtiy activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(String action) {
        activity.dispatchAction(action);
    }
}
