package it.mediaset.lab.player.kit;

/**
 * An event of the SMIL load and lock flow for one play request, with the error it carries, if any.
 */
public abstract class PlaybackError {
   public abstract Throwable error();

   public abstract String event();

   public abstract String playRequestId();
}
