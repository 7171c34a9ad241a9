package app.analytics2;

import android.app.Activity;

import java.util.Map;

/**
 * Common shape of an analytics event; concrete value classes decide which getters return null.
 */
public abstract class AnalyticsEvent implements AnalyticsModel {
   public abstract String getAppVersion();

   /**
    * Ad data is typed as the concrete implementation, not the abstract base.
    */
   public abstract AnalyticsAdDataImpl getAdData();

   public abstract String getChannelName();

   public abstract String getContentTitle();

   public abstract Boolean getAutoPlay();

   public abstract String getContentType();

   public abstract String getContentUrl();

   public abstract AnalyticsAdSlot getAdContext();

   public abstract Activity getActivity();

   public abstract String getDeviceId();

   public abstract AnalyticsError getError();

   /**
    * A map of free-form string metadata attached to the event.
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
    * The duration is in seconds, as a boxed Double so it can be absent.
    */
   public abstract Double getDurationSeconds();

   /**
    * The setters all return the concrete AnalyticsEventValue builder, not T, so chained calls are
    * tied to that one implementation.
    */
   public abstract static class Builder<T extends Builder<T>> {
      public abstract AnalyticsEventValue.Builder setAppVersion(String appVersion);

      public abstract AnalyticsEventValue.Builder setChannelName(String channelName);

      public abstract AnalyticsEventValue.Builder setContentTitle(String contentTitle);

      public abstract AnalyticsEventValue.Builder setAutoPlay(Boolean autoPlay);

      public abstract AnalyticsEventValue.Builder setContentType(String contentType);

      /**
       * Fills in the default values; calling it after the setters may overwrite them.
       */
      public abstract AnalyticsEventValue.Builder withDefaults();

      public abstract AnalyticsEventValue.Builder setActivity(Activity activity);

      public abstract AnalyticsEventValue.Builder setContentUrl(String contentUrl);

      public abstract AnalyticsEventValue.Builder setError(AnalyticsError error);

      public abstract AnalyticsEventValue.Builder setDeviceId(String deviceId);

      public abstract AnalyticsEventValue.Builder setEventCategory(String eventCategory);

      public abstract AnalyticsEventValue.Builder setEventName(String eventName);

      public abstract AnalyticsEventValue.Builder setEventSource(String eventSource);

      public abstract AnalyticsEventValue.Builder setPlayerInfo(AnalyticsPlayerInfo playerInfo);

      public abstract AnalyticsEventValue.Builder setPageName(String pageName);

      public abstract AnalyticsEventValue.Builder setPlayerVersion(String playerVersion);

      public abstract AnalyticsEventValue.Builder setSessionId(String sessionId);
   }
}
