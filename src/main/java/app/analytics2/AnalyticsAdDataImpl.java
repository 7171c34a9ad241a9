/*
 * Concrete ad data type whose nested Builder fixes the self type, letting AnalyticsAdData be
 * instantiated.
 */
package app.analytics2;

public final class AnalyticsAdDataImpl extends AnalyticsAdData {
   public AnalyticsAdDataImpl(final AnalyticsAdDataImpl.Builder builder) {
      super(builder);
   }

   public static final class Builder extends AnalyticsAdData.Builder<AnalyticsAdDataImpl.Builder> {
   }
}
