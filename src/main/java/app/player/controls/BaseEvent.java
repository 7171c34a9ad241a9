package app.player.controls;

public abstract class BaseEvent {
    public abstract int getCount();

    /**
     * Boxed returns: these two may be null, unlike getCount and getType.
     */
    public abstract Integer getNumber();

    public abstract Long getStartTimeMillis();

    public abstract int getType();
}
