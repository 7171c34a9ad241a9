/*
 * Holds the assignment set given at construction and compares by set contents against any
 * RolloutsState, so states with the same assignments are equal whatever their class.
 */
package rollouts;

import java.util.HashSet;
import java.util.Set;

public final class RolloutsStateImpl extends RolloutsState {

    public final Set<RolloutAssignment> assignments;

    /**
     * The caller's set is stored without copying, so later changes to it show through this state.
     */
    public RolloutsStateImpl(final HashSet<RolloutAssignment> assignments) {
        this.assignments = assignments;
    }

    @Override
    public final Set<RolloutAssignment> getRolloutAssignments() {
        return this.assignments;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof RolloutsState) {
            RolloutsState that = (RolloutsState) o;
            return this.assignments.equals(that.getRolloutAssignments());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Derived only from the set's hash, so equal sets give equal hashes, as equals requires.
        int h = 1000003 ^ this.assignments.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "RolloutsState{"
                + "rolloutAssignments=" + this.assignments
                + "}";
    }
}
