/*
 * Holds only the abstract Builder; the private constructor keeps the outer class from being
 * instantiated, and Builder subclasses decide how the two public strings reach the built
 * PlayerState.
 */
package it.mediaset.lab.player.kit;

/**
 * The player state's implementation side, under the name the login kit's ResultMapper uses: its
 * Builder is the base of MediaState.MediaStateBuilder (what PlayerState.toBuilder returns).
 */
public final class PlayerStateImpl {

    private PlayerStateImpl() {
    }

    /** A mutable copy of a player state; the login kit sets the two strings of a pair on it. */
    public abstract static class Builder {
        public String firstValue;
        public String secondValue;

        public abstract PlayerState build();
    }
}
