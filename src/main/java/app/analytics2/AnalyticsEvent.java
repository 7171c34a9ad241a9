/*
 * Defines the contract for one analytics event: abstract getters for app, device, user, session,
 * content, ad, player and error data, plus a builder whose setters fill most of them. Subclasses
 * store the values; this class only adds two forwarding getters at the end, which read through the
 * abstract ones.
 */
package app.analytics2;

import android.app.Activity;

import java.util.Map;

public abstract class AnalyticsEvent implements AnalyticsModel {
   public abstract String getAppVersion();

   public abstract AnalyticsAdDataImpl getAdData();

   public abstract String getChannelName();

   public abstract String getContentTitle();

   /**
    * Boxed Boolean, so an event can report autoplay as unknown (null) as well as true or false.
    */
   public abstract Boolean getAutoPlay();

   public abstract String getContentType();

   public abstract String getContentUrl();

   /**
    * Returns the ad slot context; getContent below forwards to it unchanged.
    */
   public abstract AnalyticsAdSlot getAdContext();

   public abstract Activity getActivity();

   public abstract String getDeviceId();

   public abstract AnalyticsError getError();

   /**
    * Free-form key/value strings attached to the event; no setter in this builder fills them, so
    * the implementation decides their content.
    */
   public abstract Map<String, String> getMetadata();

   public abstract String getEventCategory();

   public abstract String getEventSource();

   public abstract String getPageName();

   public abstract String getPlayerVersion();

   public abstract String getRegion();

   public abstract String getSessionId();

   public abstract AnalyticsPlayerInfo getPlayerInfo();

   public abstract String getSourceId();

   public abstract String getTag();

   public abstract String getEventName();

   public abstract String getUserId();

   /**
    * Boxed Double, so null when no duration is known; getVolume returns this same value.
    */
   public abstract Double getDurationSeconds();

   /**
    * The setters all return the concrete AnalyticsVideoEvent builder, not T, so chained calls are
    * tied to that one implementation.
    */
   public abstract static class Builder<T extends Builder<T>> {
      public abstract AnalyticsVideoEvent.Builder setAppVersion(String appVersion);

      public abstract AnalyticsVideoEvent.Builder setChannelName(String channelName);

      public abstract AnalyticsVideoEvent.Builder setContentTitle(String contentTitle);

      public abstract AnalyticsVideoEvent.Builder setAutoPlay(Boolean autoPlay);

      public abstract AnalyticsVideoEvent.Builder setContentType(String contentType);

      /**
       * Abstract; the values it fills are chosen by the implementing builder, and it returns the
       * builder so further setters can follow in the chain.
       */
      public abstract AnalyticsVideoEvent.Builder setDefaults();

      public abstract AnalyticsVideoEvent.Builder setActivity(Activity activity);

      public abstract AnalyticsVideoEvent.Builder setContentUrl(String contentUrl);

      public abstract AnalyticsVideoEvent.Builder setError(AnalyticsError error);

      public abstract AnalyticsVideoEvent.Builder setDeviceId(String deviceId);

      public abstract AnalyticsVideoEvent.Builder setEventCategory(String eventCategory);

      public abstract AnalyticsVideoEvent.Builder setEventName(String eventName);

      public abstract AnalyticsVideoEvent.Builder setEventSource(String eventSource);

      public abstract AnalyticsVideoEvent.Builder setPlayerInfo(AnalyticsPlayerInfo playerInfo);

      public abstract AnalyticsVideoEvent.Builder setPageName(String pageName);

      public abstract AnalyticsVideoEvent.Builder setPlayerVersion(String playerVersion);

      public abstract AnalyticsVideoEvent.Builder setSessionId(String sessionId);

      public abstract AnalyticsVideoEvent.Builder setRegion(String region);

      public abstract AnalyticsVideoEvent.Builder setSourceId(String sourceId);

      public abstract AnalyticsVideoEvent.Builder setTag(String tag);

      public abstract AnalyticsVideoEvent.Builder setUserId(String userId);
   }

   // The names the media tracker (analytics.PlaybackEventTask) reads the event by.
   public final AnalyticsAdSlot getContent() {
      return this.getAdContext();
   }

   public final Double getVolume() {
      // Returns the duration value unchanged, so callers reading a volume get seconds or null.
      return this.getDurationSeconds();
   }
}
