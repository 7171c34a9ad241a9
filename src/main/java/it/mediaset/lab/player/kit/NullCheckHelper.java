package it.mediaset.lab.player.kit;

import analyticsevents.PlaybackAnalyticsListener;
import eventutil.ListenerRegistry;
import io.reactivex.functions.BiFunction;

/**
 * Its apply and invoke methods do no work beyond a cast.
 */
public final class NullCheckHelper implements BiFunction, ListenerRegistry.Notification {
   public NullCheckHelper(PlaybackAnalyticsListener.Timestamp timestamp, long value) {
   }

   public static String concat(String first, String second, char last) {
      return new StringBuilder(first).append(second).append(last).toString();
   }

   // Throws ClassCastException for any non-null value
   public static void requireNull(Object value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   @Override
   public Object apply(Object state, Object flag) {
      // Returns the flag and ignores the state; a non-Boolean value throws ClassCastException.
      return (Boolean) flag;
   }

   @Override
   public void invoke(Object listener) {
   }
}
