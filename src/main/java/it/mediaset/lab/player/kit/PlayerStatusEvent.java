/*
 * Immutable pair of title and message strings fixed at construction; the getters return the same
 * values as the public fields, and nulls pass through unchecked.
 */
package it.mediaset.lab.player.kit;

/**
 * A status message of the player as the app shows it: a title ("error" for a failure) and its
 * text.
 */
public final class PlayerStatusEvent {
    public final String title;
    public final String message;

    public PlayerStatusEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
