package player2;

import media.DelegatingPlayer;
import media.PlayerApi;

import app.media.bridge.MediaModule;

/**
 * Player wrapper that always reports an unknown duration and hides a fixed set of commands.
 */
public final class UnknownDurationTimeline extends DelegatingPlayer {
    public UnknownDurationTimeline(MediaModule module) {
        super(module);
    }

    @Override
    public final boolean isCommandAvailable(int i) {
        // Goes through getAvailableCommands so the two methods cannot disagree.
        return getAvailableCommands().contains(i);
    }

    @Override
    public final long getDuration() {
        // This is Long.MIN_VALUE + 1, the value the player uses to mean the time is unset.
        return -9223372036854775807L;
    }

    @Override
    public final PlayerApi.Commands getAvailableCommands() {
        // every supported command except the ones removed below
        PlayerApi.Commands.Builder builder = new PlayerApi.Commands.Builder();
        int[] allCommands = PlayerApi.Commands.Builder.SUPPORTED_COMMANDS;
        builder.flags.addAll(allCommands);
        // Removing commands in a different order gives the same set.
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
