package it.mediaset.lab.player.kit;

import app.analytics2.AnalyticsAdDataImpl;

/**
 * Result of a media request, carrying a label, the request, a last-preroll flag and any failure.
 */
public abstract class MediaResult {
   public abstract String getLabel();

   public abstract AnalyticsAdDataImpl getRequest();

   public abstract FailureException getFailure();

   public abstract boolean isLastPrerollsInstance();

   /** The event type (the label: "slotStarted", "impressionMidpoint", "prerollsEnded", ...). */
   public String type() {
      return getLabel();
   }

   /**
    * Whether the event belongs to the last preroll instance (TaskDispatcher kind 3 starts the SMIL
    * load on that midpoint); a GUESS at the first commit's isActive().
    */
   public boolean isActive() {
      return isLastPrerollsInstance();
   }

   public static final class FailureException extends Exception {
      /**
       * code is kept next to the message so callers can branch on it.
       */
      public final String code;

      public FailureException(String code, String message) {
         super(message);
         this.code = code;
      }
   }
}
