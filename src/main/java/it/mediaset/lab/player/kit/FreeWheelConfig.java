/*
 * Immutable holder of FreeWheel ad settings. The constructor copies every argument into a final
 * field, boxes networkId into an Integer and mirrors vastProfile into libVersion. The nested
 * SlotConfiguration does the same for three live preroll durations and their short-named copies.
 * Both toString methods print only some of the fields.
 */
package it.mediaset.lab.player.kit;

public final class FreeWheelConfig {
   public final double adCallTimeout;
   public final double adRendererTimeout;
   public final String adserverUrl;
   public final String appName;
   public final String customParams;
   public final boolean useCustomVpaidRenderer;
   public final Integer networkId;
   public final String region;
   public final SlotConfiguration slotConfiguration;
   public final String userAgent;
   public final String vastProfile;
   /** The FreeWheel player profile as the debug overlay reads it: vastProfile. */
   public final String libVersion;

   /**
    * Arguments arrive in a different order from the fields, for example vastProfile second and
    * customParams last, so callers must match this parameter list rather than the field layout.
    */
   public FreeWheelConfig(int networkId, String vastProfile, String adserverUrl, SlotConfiguration slotConfiguration, String appName, double adCallTimeout, double adRendererTimeout, boolean useCustomVpaidRenderer, String region, String userAgent, String customParams) {
      // Autoboxing the int means networkId is never null in an instance built here.
      this.networkId = networkId;
      this.adserverUrl = adserverUrl;
      this.vastProfile = vastProfile;
      this.slotConfiguration = slotConfiguration;
      this.adCallTimeout = adCallTimeout;
      this.adRendererTimeout = adRendererTimeout;
      this.useCustomVpaidRenderer = useCustomVpaidRenderer;
      this.appName = appName;
      this.region = region;
      this.userAgent = userAgent;
      this.customParams = customParams;
      this.libVersion = vastProfile;
   }

   @Override
   public final String toString() {
      // The text starts with "FreeWheelConfig{, networkId=" and leaves out vastProfile,
      // libVersion, region, userAgent and customParams, so those values never appear in it.
      StringBuilder sb = new StringBuilder();
      sb.append("FreeWheelConfig{");
      sb.append(", networkId=");
      sb.append(this.networkId);
      sb.append(", adserverUrl='");
      sb.append(this.adserverUrl);
      // The slot settings print through SlotConfiguration.toString, under the label
      // liveSlotConfiguration.
      sb.append("', liveSlotConfiguration='");
      sb.append(this.slotConfiguration);
      sb.append("', adCallTimeout=");
      sb.append(this.adCallTimeout);
      sb.append(", adRendererTimeout=");
      sb.append(this.adRendererTimeout);
      sb.append(", appName=");
      sb.append(this.appName);
      sb.append(", useCustomVpaidRenderer=");
      sb.append(this.useCustomVpaidRenderer);
      sb.append('}');
      return sb.toString();
   }

   public static final class SlotConfiguration {
      public final int livePrerollMaxDuration;
      public final int livePrerollMinDuration;
      public final int liveRequestDuration;
      /** The names the ad request reads: livePrerollMinDuration, livePrerollMaxDuration, liveRequestDuration. */
      public final int minDuration;
      public final int maxDuration;
      public final int requestDuration;

      /**
       * Parameters run max, min, request: for example (30, 10, 60) gives maxDuration 30,
       * minDuration 10 and requestDuration 60, each equal to its live counterpart.
       */
      public SlotConfiguration(int livePrerollMaxDuration, int livePrerollMinDuration, int liveRequestDuration) {
         this.livePrerollMaxDuration = livePrerollMaxDuration;
         this.livePrerollMinDuration = livePrerollMinDuration;
         this.liveRequestDuration = liveRequestDuration;
         this.minDuration = livePrerollMinDuration;
         this.maxDuration = livePrerollMaxDuration;
         this.requestDuration = liveRequestDuration;
      }

      @Override
      public final String toString() {
         StringBuilder sb = new StringBuilder();
         sb.append("SlotConfiguration{livePrerollMaxDuration=");
         sb.append(this.livePrerollMaxDuration);
         sb.append(", livePrerollMinDuration=");
         sb.append(this.livePrerollMinDuration);
         sb.append(", liveRequestDuration=");
         sb.append(this.liveRequestDuration);
         sb.append('}');
         return sb.toString();
      }
   }
}
