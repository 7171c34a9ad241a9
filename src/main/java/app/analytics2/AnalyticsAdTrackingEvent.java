/*
 * Analytics event for ad tracking whose ad data and ad context come from the abstract getAdData2
 * and getAdContext2, and the inherited getters forward to them. isAdEvent classifies the event by
 * its name against a fixed set of ad event names. The builder adds setters for those two values on
 * top of the common event setters.
 */
package app.analytics2;

@annotations.ValueType
public abstract class AnalyticsAdTrackingEvent extends AnalyticsEvent {
   public final boolean isAdEvent() {
      String eventName = this.getEventName();
      // Throws NullPointerException when the event name is null, before the switch is reached.
      eventName.getClass();
      // Matches sixteen exact, case-sensitive names; for example "adPause" returns true, while
      // "AdPause" or "pause" fall to default and return false.
      switch (eventName) {
      case "adBufferStart":
      case "adFirstQuartile":
      case "adResume":
      case "adImpressionStart":
      case "adSkipped":
      case "adSlotEnd":
      case "adClick":
      case "adError":
      case "adPause":
      case "adCallStart":
      case "adMidpoint":
      case "adImpressionEnd":
      case "adThirdQuartile":
      case "adCallEnd":
      case "adBufferEnd":
      case "adSlotStart":
         return true;
      default:
         return false;
      }
   }

   @Override
   public AnalyticsAdDataImpl getAdData() {
      return this.getAdData2();
   }

   @Override
   public AnalyticsAdSlot getAdContext() {
      return this.getAdContext2();
   }

   public abstract AnalyticsAdDataImpl getAdData2();

   public abstract AnalyticsContentData getAdContext2();

   public abstract static class Builder extends AnalyticsEvent.Builder<AnalyticsAdTrackingEvent.Builder> {
      public abstract AnalyticsVideoEvent.Builder setAdData(AnalyticsAdDataImpl adData);

      public abstract AnalyticsVideoEvent.Builder setAdContext(AnalyticsContentData adContext);
   }

   // The names the media tracker (analytics.PlaybackEventTask) reads the event by.
   public final AnalyticsContentData getContentData() {
      return this.getAdContext2();
   }

   public final String getPageId() {
      return this.getSourceId();
   }

   public final String getModuleName() {
      return this.getEventCategory();
   }

   public final AnalyticsPlayerInfo getPlayerPosition() {
      return this.getPlayerInfo();
   }
}
