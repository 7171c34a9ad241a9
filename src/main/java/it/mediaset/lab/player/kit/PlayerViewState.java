/*
 * Immutable value pairing an integer player state with the play-when-ready flag; isAvailable
 * returns that flag. Equality compares these two values against any PlayerStatus through its
 * getters.
 */
package it.mediaset.lab.player.kit;

/**
 * Class used to encapsulate information about player state (state, playWhenReady).
 */
public final class PlayerViewState extends PlayerStatus {

    public final int state;
    public final boolean playWhenReady;

    /**
     * Create a new instance of PlayerViewState class.
     *
     * @param state         player state.
     * @param playWhenReady play when ready state.
     */
    public PlayerViewState(int state, boolean playWhenReady) {
        this.state = state;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final boolean isAvailable() {
        // Availability here is just the play-when-ready flag.
        return playWhenReady;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters, so any PlayerStatus with the same state and availability
        // compares equal.
        if (o instanceof PlayerStatus) {
            PlayerStatus that = (PlayerStatus) o;
            return state == that.getState()
                    && playWhenReady == that.isAvailable();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= state;
        h$ *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        h$ ^= playWhenReady ? 1231 : 1237;
        return h$;
    }

    @Override
    public final String toString() {
        return "PlayerViewState{"
                + "state=" + state + ", "
                + "playWhenReady=" + playWhenReady
                + "}";
    }
}
