package app.player.controls;

public abstract class BaseEvent {
    public abstract int getKind();

    /**
     * Boxed returns: these two may be null, unlike getKind and getSource.
     */
    public abstract Long getPosition();

    public abstract int getSource();

    public abstract Integer getValue();
}
