package rollouts;

/**
 * Listener for changes in {@link RolloutsState}.
 */
public interface RolloutsStateListener {
    /**
     * Called when the state changes.
     *
     * @param state The new rollouts state.
     */
    void onStateChanged(final RolloutsState state);
}
