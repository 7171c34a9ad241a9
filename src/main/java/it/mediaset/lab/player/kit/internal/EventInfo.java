package it.mediaset.lab.player.kit.internal;

/**
 * What a player event says beside its type: a description of the event and the id of the sender
 * (the cast receiver's sender) that raised it.
 */
public final class EventInfo {
    public final String description;
    public final String senderId;

    public EventInfo(String description, String senderId) {
        this.description = description;
        this.senderId = senderId;
    }

    public String getDescription() {
        return description;
    }

    public String getSenderId() {
        return senderId;
    }

    @Override
    public String toString() {
        return "EventInfo{description=" + description + ", senderId=" + senderId + "}";
    }
}
