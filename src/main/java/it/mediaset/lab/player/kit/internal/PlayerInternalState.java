/*
 * Wraps one int status code with value equality, so states with the same code are equal and work
 * as set members or map keys.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * The player's internal status code (the filters in app.media match on status 6).
 */
public final class PlayerInternalState {
    public final int status;

    public PlayerInternalState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerInternalState && ((PlayerInternalState) o).status == status;
    }

    @Override
    public int hashCode() {
        // The status itself is the hash, so equal states always share it; for example, status 6
        // hashes to 6.
        return status;
    }

    @Override
    public String toString() {
        return "PlayerInternalState{status=" + status + "}";
    }
}
