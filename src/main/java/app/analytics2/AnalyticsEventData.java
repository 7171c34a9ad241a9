/*
 * Immutable bundle of eleven optional string fields describing one tracked event, copied field for
 * field from a mutable Builder. Every value, numeric ones such as duration and position included,
 * is stored as text, so callers format and parse numbers themselves. Fields left unset on the
 * builder stay null.
 */
package app.analytics2;

public final class AnalyticsEventData implements AnalyticsModel {
   public final String name;
   public final String value;
   public final String position;
   public final String trackId;
   public final String duration;
   public final String interaction;
   public final String category;
   public final String label;
   public final String dataType;
   public final String extraData;
   public final String customData;

   /**
    * No validation; the builder may be changed or reused afterwards, since the copied strings are
    * immutable and the fields here are final.
    */
   public AnalyticsEventData(final AnalyticsEventData.Builder builder) {
      this.name = builder.name;
      this.value = builder.value;
      this.position = builder.position;
      this.trackId = builder.trackId;
      this.duration = builder.duration;
      this.interaction = builder.interaction;
      this.category = builder.category;
      this.label = builder.label;
      this.dataType = builder.dataType;
      this.extraData = builder.extraData;
      this.customData = builder.customData;
   }

   public static final class Builder {
      public String name;
      public String category;
      public String interaction;
      public String value;
      public String dataType;
      public String label;
      public String duration;
      public String position;
      public String trackId;
      public String customData;
      public String extraData;
   }
}
