package drm.license;

/**
 * Abstract release notice: whether a player was released, and by which sender.
 */
public abstract class ReleaseEvent {
    public abstract boolean isReleased();
    public abstract String getSender();
}
