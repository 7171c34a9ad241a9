/*
 * Wraps one key/value player detail, each level built from its own mutable Builder; the outer
 * object only holds the detail built beforehand.
 */
package app.analytics2;

public final class AnalyticsPlayerInfo {
   public final AnalyticsPlayerInfo.AnalyticsPlayerDetail info;

   public AnalyticsPlayerInfo(final AnalyticsPlayerInfo.Builder builder) {
      // Fails fast with NullPointerException on a null builder; the detail it carries may still be
      // null.
      builder.getClass();
      this.info = builder.info;
   }

   public static final class Builder {
      public AnalyticsPlayerInfo.AnalyticsPlayerDetail info;
   }

   public static final class AnalyticsPlayerDetail {
      public final String key;
      public final String value;

      public AnalyticsPlayerDetail(final AnalyticsPlayerInfo.AnalyticsPlayerDetail.Builder builder) {
         this.key = builder.key;
         this.value = builder.value;
      }

      // The detail's name (its key), as analytics.PlaybackEventTask reads it.
      public String getName() {
         return this.key;
      }

      public static final class Builder {
         public String key;
         public String value;
      }
   }
}
