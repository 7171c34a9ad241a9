/*
 * Represents one video analytics event, which the nested Builder assembles and build() finalises.
 * Each base-type setter stores its argument in a field, and the matching base-type getter reads
 * that field back. equals compares this event's fields with the accessors of any
 * AnalyticsAdTrackingEvent, so equality can hold across subclasses. hashCode mixes the same fields
 * in the same order. fiscalCode is copied onto the event after construction and is left out of
 * toString, equals and hashCode.
 */
package app.analytics2;

import android.app.Activity;

import java.util.Map;

/**
 * Immutable event value whose fields are read through accessors named for the base type. The
 * pairing is positional and the names rarely match, for example playerName is returned by
 * getDeviceId() and volume by getDurationSeconds(). Check the accessor, not the field name, when mapping
 * data.
 */
public final class AnalyticsVideoEvent extends AnalyticsAdTrackingEvent {
  /**
   * Returned by getEventName() and type(), and written by Builder.setEventName.
   */
  public final String type;

  /**
   * Returned by getDeviceId() and written by Builder.setDeviceId.
   */
  public final String playerName;

  /**
   * Returned by getChannelName() and written by Builder.setChannelName, not by setPlayerVersion.
   */
  public final String playerVersion;

  /**
   * Returned by getRegion() and written by Builder.setRegion.
   */
  public final String playerUid;

  /**
   * Returned by getContentType() and playRequestUID(), and written by Builder.setContentType.
   */
  public final String playRequestUid;

  /**
   * Returned by getContentTitle() and written by Builder.setContentTitle.
   */
  public final String behavior;

  /**
   * Returned by getPlayerInfo() and written by Builder.setPlayerInfo.
   */
  public final AnalyticsPlayerInfo referer;

  public final Map<String, String> networkMetrics;

  public final Boolean autoPlay;

  public final AnalyticsError error;

  /**
   * Returned by getDurationSeconds(); no setter in this Builder writes it.
   */
  public final Double volume;

  /**
   * Returned by getEventCategory() and written by Builder.setEventCategory.
   */
  public final String viewMode;

  public final String reason;

  /**
   * Returned by getPageName() and written by Builder.setPageName.
   */
  public final String playReason;

  /**
   * Returned by getSourceId() and written by Builder.setSourceId.
   */
  public final String deviceName;

  /**
   * Returned by getContentUrl(); written by Builder.setContentUrl or forced to "android" by
   * setDefaults.
   */
  public final String buildPlatform;

  /**
   * Returned by getUserId() and written by Builder.setUserId.
   */
  public final String appRdns;

  public final String appVersion;

  public final Activity currentActivity;

  /**
   * Returned by getSessionId() and written by Builder.setSessionId.
   */
  public final String abLabel;

  /**
   * Returned by getTag() and written by Builder.setTag.
   */
  public final String sid;

  /**
   * Returned by getEventSource() and written by Builder.setEventSource.
   */
  public final String siteSection;

  /**
   * Returned by content() and getAdContext2(); Builder.build() refuses to create an event while it
   * is null.
   */
  public final AnalyticsContentData content;

  /**
   * Returned by ad() and getAdData2(); may be null, and equals and hashCode handle that case.
   */
  public final AnalyticsAdDataImpl ad;

  /** The viewer profile's fiscal code, set by the builder; empty when the profile has none. */
  public String fiscalCode;

  /**
   * Takes values in field order, with no networkMetrics or fiscalCode parameter, and checks
   * nothing itself, so the non-null content rule comes only from Builder.build().
   */
  public AnalyticsVideoEvent(
      String type,
      String playerName,
      String playerVersion,
      String playerUid,
      String playRequestUid,
      String behavior,
      AnalyticsPlayerInfo referer,
      Boolean autoPlay,
      AnalyticsError error,
      Double volume,
      String viewMode,
      String reason,
      String playReason,
      String deviceName,
      String buildPlatform,
      String appRdns,
      String appVersion,
      Activity currentActivity,
      String abLabel,
      String sid,
      String siteSection,
      AnalyticsContentData content,
      AnalyticsAdDataImpl ad) {
    this.type = type;
    this.playerName = playerName;
    this.playerVersion = playerVersion;
    this.playerUid = playerUid;
    this.playRequestUid = playRequestUid;
    this.behavior = behavior;
    this.referer = referer;
    // network metrics are never supplied through the constructor
    networkMetrics = null;
    this.autoPlay = autoPlay;
    this.error = error;
    this.volume = volume;
    this.viewMode = viewMode;
    this.reason = reason;
    this.playReason = playReason;
    this.deviceName = deviceName;
    this.buildPlatform = buildPlatform;
    this.appRdns = appRdns;
    this.appVersion = appVersion;
    this.currentActivity = currentActivity;
    this.abLabel = abLabel;
    this.sid = sid;
    this.siteSection = siteSection;
    this.content = content;
    this.ad = ad;
  }

  @Override
  public String getEventName() {
    return type;
  }

  @Override
  public String getDeviceId() {
    return playerName;
  }

  @Override
  public String getChannelName() {
    return playerVersion;
  }

  @Override
  public String getRegion() {
    return playerUid;
  }

  @Override
  public String getContentType() {
    return playRequestUid;
  }

  @Override
  public String getContentTitle() {
    return behavior;
  }

  @Override
  public AnalyticsPlayerInfo getPlayerInfo() {
    return referer;
  }

  @Override
  public Map<String, String> getMetadata() {
    // Yields null on every instance, because the constructor never assigns networkMetrics.
    return networkMetrics;
  }

  @Override
  public Boolean getAutoPlay() {
    return autoPlay;
  }

  @Override
  public AnalyticsError getError() {
    return error;
  }

  @Override
  public Double getDurationSeconds() {
    return volume;
  }

  @Override
  public String getEventCategory() {
    return viewMode;
  }

  /**
   * Returns reason, which Builder.setPlayerVersion fills. The playerVersion field is a different
   * value, reported by getChannelName().
   */
  @Override
  public String getPlayerVersion() {
    return reason;
  }

  @Override
  public String getPageName() {
    return playReason;
  }

  @Override
  public String getSourceId() {
    return deviceName;
  }

  @Override
  public String getContentUrl() {
    return buildPlatform;
  }

  @Override
  public String getUserId() {
    return appRdns;
  }

  @Override
  public String getAppVersion() {
    return appVersion;
  }

  @Override
  public Activity getActivity() {
    return currentActivity;
  }

  @Override
  public String getSessionId() {
    return abLabel;
  }

  @Override
  public String getTag() {
    return sid;
  }

  @Override
  public String getEventSource() {
    return siteSection;
  }

  /**
   * content() and getAdContext2() both return the same content object.
   */
  public String type() {
    return type;
  }

  /**
   * Same value as getContentType().
   */
  public String playRequestUID() {
    return playRequestUid;
  }

  /**
   * Same value as getPlayerVersion().
   */
  public String reason() {
    return reason;
  }

  public AnalyticsContentData content() {
    return content;
  }

  /**
   * Same value as getError().
   */
  public AnalyticsError error() {
    return error;
  }

  @Override
  public AnalyticsContentData getAdContext2() {
    return content;
  }

  /**
   * ad() and getAdData2() both return the same ad object.
   */
  public AnalyticsAdDataImpl ad() {
    return ad;
  }

  @Override
  public AnalyticsAdDataImpl getAdData2() {
    return ad;
  }

  @Override
  public String toString() {
    // Labels each value by its field name rather than its accessor name, so "playerName=" shows
    // the getDeviceId() value; playerUid is labelled playerUID and fiscalCode is not printed.
    return "AnalyticsVideoEvent{"
        + "type="
        + type
        + ", "
        + "playerName="
        + playerName
        + ", "
        + "playerVersion="
        + playerVersion
        + ", "
        + "playerUID="
        + playerUid
        + ", "
        + "playRequestUID="
        + playRequestUid
        + ", "
        + "behavior="
        + behavior
        + ", "
        + "referer="
        + referer
        + ", "
        + "networkMetrics="
        + networkMetrics
        + ", "
        + "autoPlay="
        + autoPlay
        + ", "
        + "error="
        + error
        + ", "
        + "volume="
        + volume
        + ", "
        + "viewMode="
        + viewMode
        + ", "
        + "reason="
        + reason
        + ", "
        + "playReason="
        + playReason
        + ", "
        + "deviceName="
        + deviceName
        + ", "
        + "buildPlatform="
        + buildPlatform
        + ", "
        + "appRdns="
        + appRdns
        + ", "
        + "appVersion="
        + appVersion
        + ", "
        + "currentActivity="
        + currentActivity
        + ", "
        + "abLabel="
        + abLabel
        + ", "
        + "sid="
        + sid
        + ", "
        + "siteSection="
        + siteSection
        + ", "
        + "content="
        + content
        + ", "
        + "ad="
        + ad
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut before the field-by-field comparison.
    if (o == this) {
      return true;
    }
    // Any AnalyticsAdTrackingEvent qualifies and is read through its accessors; for another
    // AnalyticsVideoEvent those accessors return the paired fields, so the comparison becomes
    // field against field.
    if (o instanceof AnalyticsAdTrackingEvent) {
      AnalyticsAdTrackingEvent that = (AnalyticsAdTrackingEvent) o;
      // Each pair matches when both are null or when this side's equals accepts the other. content
      // has no null branch and relies on build() having required it. fiscalCode is not compared,
      // so events that differ only in fiscalCode are equal.
      return (type == null ? that.getEventName() == null : type.equals(that.getEventName()))
          && (playerName == null ? that.getDeviceId() == null : playerName.equals(that.getDeviceId()))
          && (playerVersion == null
              ? that.getChannelName() == null
              : playerVersion.equals(that.getChannelName()))
          && (playerUid == null ? that.getRegion() == null : playerUid.equals(that.getRegion()))
          && (playRequestUid == null
              ? that.getContentType() == null
              : playRequestUid.equals(that.getContentType()))
          && (behavior == null ? that.getContentTitle() == null : behavior.equals(that.getContentTitle()))
          && (referer == null ? that.getPlayerInfo() == null : referer.equals(that.getPlayerInfo()))
          && (networkMetrics == null
              ? that.getMetadata() == null
              : networkMetrics.equals(that.getMetadata()))
          && (autoPlay == null ? that.getAutoPlay() == null : autoPlay.equals(that.getAutoPlay()))
          && (error == null ? that.getError() == null : error.equals(that.getError()))
          && (volume == null
              ? that.getDurationSeconds() == null
              : volume.equals(that.getDurationSeconds()))
          && (viewMode == null
              ? that.getEventCategory() == null
              : viewMode.equals(that.getEventCategory()))
          && (reason == null
              ? that.getPlayerVersion() == null
              : reason.equals(that.getPlayerVersion()))
          && (playReason == null ? that.getPageName() == null : playReason.equals(that.getPageName()))
          && (deviceName == null ? that.getSourceId() == null : deviceName.equals(that.getSourceId()))
          && (buildPlatform == null
              ? that.getContentUrl() == null
              : buildPlatform.equals(that.getContentUrl()))
          && (appRdns == null ? that.getUserId() == null : appRdns.equals(that.getUserId()))
          && (appVersion == null ? that.getAppVersion() == null : appVersion.equals(that.getAppVersion()))
          && (currentActivity == null
              ? that.getActivity() == null
              : currentActivity.equals(that.getActivity()))
          && (abLabel == null ? that.getSessionId() == null : abLabel.equals(that.getSessionId()))
          && (sid == null ? that.getTag() == null : sid.equals(that.getTag()))
          && (siteSection == null
              ? that.getEventSource() == null
              : siteSection.equals(that.getEventSource()))
          && (content.equals(that.getAdContext2()))
          && (ad == null ? that.getAdData2() == null : ad.equals(that.getAdData2()));
    }
    // Reached for null too, since instanceof is false for null.
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in declaration order, multiplies by 1000003 and then XORs in the field's
    // hash, with null counting as 0. For example, if type is "a" (hash 97), the first step gives
    // 1000003 ^ 97 = 999970. Overflow wraps silently. Because the order is fixed, moving a field
    // changes every hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : type.hashCode();
    h$ *= 1000003;
    h$ ^= (playerName == null) ? 0 : playerName.hashCode();
    h$ *= 1000003;
    h$ ^= (playerVersion == null) ? 0 : playerVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (playerUid == null) ? 0 : playerUid.hashCode();
    h$ *= 1000003;
    h$ ^= (playRequestUid == null) ? 0 : playRequestUid.hashCode();
    h$ *= 1000003;
    h$ ^= (behavior == null) ? 0 : behavior.hashCode();
    h$ *= 1000003;
    h$ ^= (referer == null) ? 0 : referer.hashCode();
    h$ *= 1000003;
    h$ ^= (networkMetrics == null) ? 0 : networkMetrics.hashCode();
    h$ *= 1000003;
    h$ ^= (autoPlay == null) ? 0 : autoPlay.hashCode();
    h$ *= 1000003;
    h$ ^= (error == null) ? 0 : error.hashCode();
    h$ *= 1000003;
    h$ ^= (volume == null) ? 0 : volume.hashCode();
    h$ *= 1000003;
    h$ ^= (viewMode == null) ? 0 : viewMode.hashCode();
    h$ *= 1000003;
    h$ ^= (reason == null) ? 0 : reason.hashCode();
    h$ *= 1000003;
    h$ ^= (playReason == null) ? 0 : playReason.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceName == null) ? 0 : deviceName.hashCode();
    h$ *= 1000003;
    h$ ^= (buildPlatform == null) ? 0 : buildPlatform.hashCode();
    h$ *= 1000003;
    h$ ^= (appRdns == null) ? 0 : appRdns.hashCode();
    h$ *= 1000003;
    h$ ^= (appVersion == null) ? 0 : appVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (currentActivity == null) ? 0 : currentActivity.hashCode();
    h$ *= 1000003;
    h$ ^= (abLabel == null) ? 0 : abLabel.hashCode();
    h$ *= 1000003;
    h$ ^= (sid == null) ? 0 : sid.hashCode();
    h$ *= 1000003;
    h$ ^= (siteSection == null) ? 0 : siteSection.hashCode();
    h$ *= 1000003;
    h$ ^= content.hashCode();
    h$ *= 1000003;
    h$ ^= (ad == null) ? 0 : ad.hashCode();
    return h$;
  }

  /**
   * Fields are public and start null; each setter returns this for chaining. build() leaves the
   * builder's state unchanged, so repeated calls give separate events that carry the current
   * values.
   */
  public static final class Builder extends AnalyticsAdTrackingEvent.Builder {
    public String type;

    public String playerName;

    public String playerVersion;

    public String playerUid;

    public String playRequestUid;

    public String behavior;

    public AnalyticsPlayerInfo referer;

    public Boolean autoPlay;

    public AnalyticsError error;

    public Double volume;

    public String viewMode;

    public String reason;

    public String playReason;

    public String deviceName;

    public String buildPlatform;

    public String appRdns;

    public String appVersion;

    public Activity currentActivity;

    public String abLabel;

    public String sid;

    public String siteSection;

    public AnalyticsContentData content;

    public AnalyticsAdDataImpl ad;

    /**
     * Copied onto the event by build(); stays null unless setFiscalCode or a direct assignment
     * sets it.
     */
    public String fiscalCode;

    public Builder() {
    }

    public Builder setFiscalCode(String fiscalCode) {
      this.fiscalCode = fiscalCode;
      return this;
    }

    @Override
    public Builder setAdContext(AnalyticsContentData adContext) {
      // Fails at once on null, so build()'s missing-content check only fires if this was never
      // called or the field was cleared directly.
      if (adContext == null) {
        throw new NullPointerException("Null content");
      }
      this.content = adContext;
      return this;
    }

    @Override
    public Builder setAdData(AnalyticsAdDataImpl adData) {
      this.ad = adData;
      return this;
    }

    @Override
    public Builder setEventName(String eventName) {
      this.type = eventName;
      return this;
    }

    @Override
    public Builder setDeviceId(String deviceId) {
      this.playerName = deviceId;
      return this;
    }

    @Override
    public Builder setChannelName(String channelName) {
      // getChannelName() later returns this value.
      this.playerVersion = channelName;
      return this;
    }

    @Override
    public Builder setContentUrl(String contentUrl) {
      // A later setDefaults() overwrites this with "android", so call setContentUrl after
      // setDefaults to keep a custom value.
      this.buildPlatform = contentUrl;
      return this;
    }

    @Override
    public Builder setTag(String tag) {
      this.sid = tag;
      return this;
    }

    @Override
    public Builder setSessionId(String sessionId) {
      this.abLabel = sessionId;
      return this;
    }

    @Override
    public Builder setActivity(Activity activity) {
      this.currentActivity = activity;
      return this;
    }

    @Override
    public Builder setDefaults() {
      // Only buildPlatform is defaulted. Call this before build() if getContentUrl() should be
      // "android".
      this.buildPlatform = "android";
      return this;
    }

    @Override
    public Builder setUserId(String userId) {
      this.appRdns = userId;
      return this;
    }

    @Override
    public Builder setAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    @Override
    public Builder setPlayerVersion(String playerVersion) {
      // Stores into reason, so getPlayerVersion() and reason() return it, while the playerVersion
      // field is left as setChannelName set it.
      this.reason = playerVersion;
      return this;
    }

    @Override
    public Builder setRegion(String region) {
      this.playerUid = region;
      return this;
    }

    @Override
    public Builder setEventSource(String eventSource) {
      this.siteSection = eventSource;
      return this;
    }

    @Override
    public Builder setEventCategory(String eventCategory) {
      this.viewMode = eventCategory;
      return this;
    }

    @Override
    public Builder setContentType(String contentType) {
      this.playRequestUid = contentType;
      return this;
    }

    @Override
    public Builder setContentTitle(String contentTitle) {
      this.behavior = contentTitle;
      return this;
    }

    @Override
    public Builder setPlayerInfo(AnalyticsPlayerInfo playerInfo) {
      this.referer = playerInfo;
      return this;
    }

    @Override
    public Builder setAutoPlay(Boolean autoPlay) {
      this.autoPlay = autoPlay;
      return this;
    }

    @Override
    public Builder setError(AnalyticsError error) {
      this.error = error;
      return this;
    }

    @Override
    public Builder setSourceId(String sourceId) {
      this.deviceName = sourceId;
      return this;
    }

    @Override
    public Builder setPageName(String pageName) {
      this.playReason = pageName;
      return this;
    }

    public AnalyticsVideoEvent build() {
      // Each absent required property appends its name. Only content is checked, so a builder
      // without content fails with "Missing required properties: content".
      String missing = "";
      if (this.content == null) {
        missing += " content";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      AnalyticsVideoEvent event = new AnalyticsVideoEvent(
          this.type,
          this.playerName,
          this.playerVersion,
          this.playerUid,
          this.playRequestUid,
          this.behavior,
          this.referer,
          this.autoPlay,
          this.error,
          this.volume,
          this.viewMode,
          this.reason,
          this.playReason,
          this.deviceName,
          this.buildPlatform,
          this.appRdns,
          this.appVersion,
          this.currentActivity,
          this.abLabel,
          this.sid,
          this.siteSection,
          this.content,
          this.ad);
      // Assigned after construction because the constructor has no fiscalCode parameter, and it is
      // the one event field that is not final.
      event.fiscalCode = this.fiscalCode;
      return event;
    }
  }
}
