package it.mediaset.lab.player.kit;

/**
 * Describes a playback failure with its underlying cause and the text to show for it.
 */
public abstract class PlaybackError {
   public abstract Throwable getError();

   public abstract String getTitle();

   public abstract String getDescription();
}
