/*
 * Immutable pair of an int type code and a payload typed as Object, so readers cast the payload
 * themselves. toString prints a null payload as null.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * An event of the player's internal stream: a type code with the value it carries, which
 * subscribers read through getPayload.
 */
public final class PlayerInternalEvent {
    public final int type;
    public final Object payload;

    public PlayerInternalEvent(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "PlayerInternalEvent{type=" + type + ", payload=" + payload + "}";
    }
}
