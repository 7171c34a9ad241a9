/*
 * accept ignores the event and uses it only as a trigger to republish into the session's
 * stateSubject.
 */
package reactive;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.PlaybackSessionState;
import it.mediaset.lab.player.kit.PlayerSyncState;
import it.mediaset.lab.player.kit.SyncState;

/**
 * Kind 2 (a PlaybackSessionState): after the engine reports ready, re-emits the session's current
 * SMIL and ads states with the player state "ready" (app.session.PlayerEventHandler kind 4 does the
 * same with "error").
 */
public final class PlaybackHolder implements Consumer<Object> {
    public final int kind;
    public final PlaybackSessionState session;

    public PlaybackHolder(int kind, PlaybackSessionState session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void accept(Object event) {
        // getValue gives the subject's latest state; before any state was published it is null,
        // and then nothing is emitted, since there are no SMIL and ads states to carry over.
        SyncState state = session.stateSubject.getValue();
        if (state != null) {
            session.stateSubject.onNext(new PlayerSyncState(state.getSmilState(), state.getAdsState(), "ready"));
        }
    }
}
