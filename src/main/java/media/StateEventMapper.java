/*
 * Rx mapping step that never inspects the incoming session state and always returns a new
 * PlayerSyncEvent named "smilCalled" with a null second argument. Which states reach it must
 * therefore be decided before this step.
 */
package media;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.PlayerSyncEvent;
import it.mediaset.lab.player.kit.SyncState;

/**
 * Kind 1 (LiveSessionStarter): turns a session state whose SMIL load was called into the
 * "smilCalled" sync event, with no SMIL yet.
 */
public final class StateEventMapper implements Function<SyncState, PlayerSyncEvent> {
    public final int kind;

    public StateEventMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final PlayerSyncEvent apply(SyncState state) {
        return new PlayerSyncEvent("smilCalled", null);
    }
}
