package rollouts;

import java.util.Set;

/**
 * Representation of the current state of a rollouts configuration.
 */
public abstract class RolloutsState {
    /**
     * Return the current set of rollout assignments.
     */
    public abstract Set<RolloutAssignment> getRolloutAssignments();
}
