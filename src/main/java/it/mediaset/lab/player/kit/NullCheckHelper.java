/*
 * Small helpers: concat joins two strings and a char, requireNull accepts only null, apply returns
 * its second argument cast to Boolean, and invoke does nothing. The constructor ignores both
 * arguments.
 */
package it.mediaset.lab.player.kit;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import io.reactivex.functions.BiFunction;

public final class NullCheckHelper implements BiFunction, ListenerSet.Event {
   public NullCheckHelper(AnalyticsListener.EventTime timestamp, long value) {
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
      return (Boolean) flag;
   }

   @Override
   public void invoke(Object listener) {
   }
}
