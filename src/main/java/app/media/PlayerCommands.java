/*
 * Holds only the listener interface for numbered player commands.
 */
package app.media;

/**
 * The player's listeners of numbered commands. The kit's ErrorConsumer, dispatched as a listener
 * event, hands each listener its kind as the command code.
 */
public final class PlayerCommands {

    /**
     * The class is never instantiated.
     */
    private PlayerCommands() {
    }

    /** Receives one command code. */
    public interface CommandListener {
        void onCommand(int command);
    }
}
