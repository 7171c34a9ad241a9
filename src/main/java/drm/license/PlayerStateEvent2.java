/*
 * Concrete player state event holding the state number and play-when-ready flag, with a hash and
 * text form built over both.
 */
package drm.license;

public final class PlayerStateEvent2 extends PlayerStateEvent {
    public final int state;
    public final boolean playWhenReady;

    public PlayerStateEvent2(int state, boolean playWhenReady) {
        this.state = state;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final boolean isPlayWhenReady() {
        return this.playWhenReady;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final int hashCode() {
        int readyHash;
        // For state 3, 3 ^ 1000003 is 1000000; the product then wraps as int arithmetic, and the
        // flag adds 1231 for true or 1237 for false.
        int hash = (this.state ^ 1000003) * 1000003;
        if (!this.playWhenReady) {
            readyHash = 1237;
        } else {
            readyHash = 1231;
        }

        return hash ^ readyHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The text names PlayerStateEvent rather than this class.
        builder.append("PlayerStateEvent{state=");
        builder.append(this.state);
        builder.append(", playWhenReady=");
        builder.append(this.playWhenReady);
        builder.append("}");
        return builder.toString();
    }
}
