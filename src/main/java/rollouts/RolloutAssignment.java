package rollouts;

/**
 * One rollout assignment of a {@link RolloutsState}; the states only hold and compare sets of them.
 */
public abstract class RolloutAssignment {
}
