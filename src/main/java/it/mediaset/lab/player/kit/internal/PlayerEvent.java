package it.mediaset.lab.player.kit.internal;

/**
 * A player state raised by an event: its type code and the event's information (null for the
 * initial state).
 */
public final class PlayerEvent extends PlayerState {
    public final int type;
    public final EventInfo info;

    public PlayerEvent(int type, EventInfo info) {
        this.type = type;
        this.info = info;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public EventInfo getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "PlayerEvent{type=" + type + ", info=" + info + "}";
    }
}
