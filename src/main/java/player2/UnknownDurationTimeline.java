/*
 * Player wrapper that forwards everything to the wrapped player except duration, which it reports
 * as unset, and the command set, which it narrows.
 */
package player2;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

public final class UnknownDurationTimeline extends ForwardingPlayer {
    public UnknownDurationTimeline(Player module) {
        super(module);
    }

    @Override
    public final boolean isCommandAvailable(int i) {
        // Answers from the reduced set below rather than from the wrapped player, so removed
        // commands read as unavailable.
        return getAvailableCommands().contains(i);
    }

    @Override
    public final long getDuration() {
        // Long.MIN_VALUE + 1, the value media3 uses as C.TIME_UNSET, so callers treat the duration
        // as unknown.
        return -9223372036854775807L;
    }

    @Override
    public final Player.Commands getAvailableCommands() {
        // every supported command except the ones removed below
        Player.Commands.Builder builder = new Player.Commands.Builder();
        builder.addAllCommands();
        builder.remove(11);
        builder.remove(12);
        builder.remove(9);
        builder.remove(7);
        builder.remove(8);
        builder.remove(6);
        builder.remove(5);
        return builder.build();
    }
}
