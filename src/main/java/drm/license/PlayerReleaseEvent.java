/*
 * Immutable release notice telling whether a player was released and which sender reported it,
 * compared and hashed by both fields.
 */
package drm.license;

public final class PlayerReleaseEvent extends ReleaseEvent {
    public final boolean released;
    public final String sender;

    public PlayerReleaseEvent(boolean released, String sender) {
        this.released = released;
        this.sender = sender;
    }

    @Override
    public final boolean isReleased() {
        return this.released;
    }

    @Override
    public final String getSender() {
        return this.sender;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        } else {
            // Accepts any ReleaseEvent and compares through its getters; a null sender equals only
            // a null sender.
            if (o instanceof ReleaseEvent) {
                ReleaseEvent other = (ReleaseEvent) o;
                boolean otherReleased;
                otherReleased = other.isReleased();
                if (this.released == otherReleased) {
                    String sender = this.sender;
                    if (sender == null ? other.getSender() == null : sender.equals(other.getSender())) {
                        return equal;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int senderHash;
        int hash;
        // The flag becomes 1231 when released and 1237 when not, matching Boolean.hashCode.
        if (!this.released) {
            hash = 1237;
        } else {
            hash = 1231;
        }

        // Multiplying by the odd 1000003 keeps the two flag values distinct after wrapping, so the
        // same sender released and not released hashes differently.
        hash = (hash ^ 1000003) * 1000003;
        String sender = this.sender;
        // A null sender contributes 0.
        if (sender == null) {
            senderHash = 0;
        } else {
            senderHash = sender.hashCode();
        }

        return hash ^ senderHash;
    }

    @Override
    public final String toString() {
        // Prints for example PlayerReleaseEvent{released=true, sender=null}.
        StringBuilder builder = new StringBuilder();
        builder.append("PlayerReleaseEvent{released=");
        builder.append(this.released);
        builder.append(", sender=");
        builder.append(this.sender);
        builder.append("}");
        return builder.toString();
    }
}
