/*
 * Analytics event kind whose subclasses supply the ad slot through getAdSlot, while getAdContext
 * is fixed here.
 */
package app.analytics2;

@annotations.ValueType
public abstract class AnalyticsAdEvent extends AnalyticsEvent {
   @Override
   public final AnalyticsAdSlot getAdContext() {
      this.getAdSlot();
      return null;
   }

   public abstract AnalyticsAdSlotBase getAdSlot();
}
