/*
 * Immutable AssetState holding a state code and a possibly null error, compared by value against
 * any AssetState rather than only this class.
 */
package it.mediaset.lab.player.kit.internal;

public final class AssetStateImpl extends AssetState {
    public final int state;
    public final Throwable error;

    public AssetStateImpl(
            Throwable error,
            int state) {
        this.state = state;
        this.error = error;
    }

    @Override
    public Throwable error() {
        return error;
    }

    @Override
    public int state() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Errors match when both are null or error.equals agrees; Throwable does not override
        // equals, so two distinct exception objects never match.
        if (o instanceof AssetState) {
            AssetState that = (AssetState) o;
            return this.state == that.state()
                    && (this.error == null ? that.error() == null : this.error.equals(that.error()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply by 1000003, then XOR each field in turn, a null error adding 0: for state 2 and
        // no error, 1000003 ^ 2 = 1000001, and the next multiply wraps the int to -723379965.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= state;
        h$ *= 1000003;
        h$ ^= (error == null) ? 0 : error.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "AssetInternalState{"
                + "state=" + state + ", "
                + "error=" + error
                + "}";
    }
}
