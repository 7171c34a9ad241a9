/*
 * Carries a player state change as a wrapped integer code.
 */
package app.player;

/**
 * A state change of the live player as its screen sees it: the state's code follows the player's
 * playback states (2 buffering, 3 ready).
 */
public final class PlayerEvent {
    public final State state;

    public PlayerEvent(State state) {
        this.state = state;
    }

    public static final class State {
        /**
         * The code is not checked, so any int is accepted.
         */
        private final int code;

        public State(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
