package drm.license;

/**
 * Subclasses supply state and playWhenReady. Equality is fixed here, so any subclass must hash on
 * those two fields.
 */
public abstract class PlayerStateEvent {
    public abstract boolean isPlayWhenReady();

    public abstract int getState();

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return equal;
        }
        if (!(o instanceof PlayerStateEvent)) {
            return false;
        }
        PlayerStateEvent other = (PlayerStateEvent) o;
        return (this.getState() == other.getState() && this.isPlayWhenReady() == other.isPlayWhenReady())?equal:false;
    }
}
