package app.analytics2;

import android.app.Activity;

import java.util.Map;

/**
 * Immutable event value whose fields are read through accessors named for the base type. The
 * pairing is positional and the names rarely match, for example playerName is returned by
 * deviceId() and volume by durationSeconds(). Check the accessor, not the field name, when mapping
 * data.
 */
public final class AnalyticsVideoEvent extends AnalyticsAdTrackingEvent {
  public final String type;

  public final String playerName;

  public final String playerVersion;

  public final String playerUid;

  public final String playRequestUid;

  public final String behavior;

  public final AnalyticsPlayerInfo referer;

  public final Map<String, String> networkMetrics;

  public final Boolean autoPlay;

  public final AnalyticsError error;

  public final Double volume;

  public final String viewMode;

  public final String reason;

  public final String playReason;

  public final String deviceName;

  public final String buildPlatform;

  public final String appRdns;

  public final String appVersion;

  public final Activity currentActivity;

  public final String abLabel;

  public final String sid;

  public final String siteSection;

  public final AnalyticsContentData content;

  public final AnalyticsAdDataImpl ad;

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
    // Constructor arguments are assigned in declaration order. Builder.build() passes them in the
    // same order, so inserting a parameter means updating both places together.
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
  public String eventName() {
    return type;
  }

  @Override
  public String deviceId() {
    return playerName;
  }

  @Override
  public String channelName() {
    return playerVersion;
  }

  @Override
  public String region() {
    return playerUid;
  }

  @Override
  public String contentType() {
    return playRequestUid;
  }

  @Override
  public String contentTitle() {
    return behavior;
  }

  @Override
  public AnalyticsPlayerInfo playerInfo() {
    return referer;
  }

  /**
   * Always null for instances built here, since the constructor never sets networkMetrics.
   */
  @Override
  public Map<String, String> metadata() {
    return networkMetrics;
  }

  @Override
  public Boolean autoPlay() {
    return autoPlay;
  }

  @Override
  public AnalyticsError error() {
    return error;
  }

  /**
   * The value set as volume is reported as a duration in seconds. No conversion happens.
   */
  @Override
  public Double durationSeconds() {
    return volume;
  }

  @Override
  public String eventCategory() {
    return viewMode;
  }

  /**
   * Returns reason, which Builder.setPlayerVersion fills. The playerVersion field is a different
   * value, reported by channelName().
   */
  @Override
  public String playerVersion() {
    return reason;
  }

  @Override
  public String pageName() {
    return playReason;
  }

  @Override
  public String sourceId() {
    return deviceName;
  }

  @Override
  public String contentUrl() {
    return buildPlatform;
  }

  @Override
  public String userId() {
    return appRdns;
  }

  @Override
  public String appVersion() {
    return appVersion;
  }

  @Override
  public Activity activity() {
    return currentActivity;
  }

  @Override
  public String sessionId() {
    return abLabel;
  }

  @Override
  public String tag() {
    return sid;
  }

  @Override
  public String eventSource() {
    return siteSection;
  }

  /**
   * content() and adContext() both return the same content object.
   */
  @Override
  public AnalyticsContentData content() {
    return content;
  }

  @Override
  public AnalyticsContentData adContext() {
    return content;
  }

  /**
   * ad() and adData() both return the same ad object.
   */
  @Override
  public AnalyticsAdDataImpl ad() {
    return ad;
  }

  @Override
  public AnalyticsAdDataImpl adData() {
    return ad;
  }

  /**
   * The labels "playerUID" and "playRequestUID" differ in case from the field names. Anything that
   * parses this text must expect them.
   */
  @Override
  public String toString() {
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
    if (o == this) {
      return true;
    }
    // Accepts any AnalyticsAdTrackingEvent, not only this class, and compares field values against
    // the other object's accessors. Equality with another subtype depends on that subtype's
    // accessors returning matching values.
    if (o instanceof AnalyticsAdTrackingEvent) {
      AnalyticsAdTrackingEvent that = (AnalyticsAdTrackingEvent) o;
      return (type == null ? that.eventName() == null : type.equals(that.eventName()))
          && (playerName == null ? that.deviceId() == null : playerName.equals(that.deviceId()))
          && (playerVersion == null
              ? that.channelName() == null
              : playerVersion.equals(that.channelName()))
          && (playerUid == null ? that.region() == null : playerUid.equals(that.region()))
          && (playRequestUid == null
              ? that.contentType() == null
              : playRequestUid.equals(that.contentType()))
          && (behavior == null ? that.contentTitle() == null : behavior.equals(that.contentTitle()))
          && (referer == null ? that.playerInfo() == null : referer.equals(that.playerInfo()))
          && (networkMetrics == null
              ? that.metadata() == null
              : networkMetrics.equals(that.metadata()))
          && (autoPlay == null ? that.autoPlay() == null : autoPlay.equals(that.autoPlay()))
          && (error == null ? that.error() == null : error.equals(that.error()))
          && (volume == null
              ? that.durationSeconds() == null
              : volume.equals(that.durationSeconds()))
          && (viewMode == null
              ? that.eventCategory() == null
              : viewMode.equals(that.eventCategory()))
          && (reason == null
              ? that.playerVersion() == null
              : reason.equals(that.playerVersion()))
          && (playReason == null ? that.pageName() == null : playReason.equals(that.pageName()))
          && (deviceName == null ? that.sourceId() == null : deviceName.equals(that.sourceId()))
          && (buildPlatform == null
              ? that.contentUrl() == null
              : buildPlatform.equals(that.contentUrl()))
          && (appRdns == null ? that.userId() == null : appRdns.equals(that.userId()))
          && (appVersion == null ? that.appVersion() == null : appVersion.equals(that.appVersion()))
          && (currentActivity == null
              ? that.activity() == null
              : currentActivity.equals(that.activity()))
          && (abLabel == null ? that.sessionId() == null : abLabel.equals(that.sessionId()))
          && (sid == null ? that.tag() == null : sid.equals(that.tag()))
          && (siteSection == null
              ? that.eventSource() == null
              : siteSection.equals(that.eventSource()))
          && (content.equals(that.adContext()))
          && (ad == null ? that.adData() == null : ad.equals(that.adData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in a fixed order: multiply by 1000003, then XOR the field's hash, with
    // null hashing to 0. The order must match equals, and changing it changes every hash value.
    // Overflow simply wraps around.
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
    // No null guard, for the same reason as the content check in equals.
    h$ ^= content.hashCode();
    h$ *= 1000003;
    h$ ^= (ad == null) ? 0 : ad.hashCode();
    return h$;
  }

  /**
   * Mutable builder. Setters store into positionally named fields, for example setTag fills sid
   * and setSessionId fills abLabel. No setter is shown for type, playerName, playerVersion or
   * volume, so those fields stay null unless assigned directly.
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

    public Builder() {
    }

    @Override
    public Builder setAdContext(AnalyticsContentData adContext) {
      // Fails early on null so that build() and the unguarded equals/hashCode never see missing
      // content.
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
      // Only buildPlatform is defaulted. Call this before build() if contentUrl() should be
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
      // Stored in reason, which the event returns from playerVersion().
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
      // sourceId is stored in playReason, which the event returns from pageName(). setPageName
      // below feeds sourceId(), so the two are crossed.
      this.playReason = sourceId;
      return this;
    }

    @Override
    public Builder setPageName(String pageName) {
      this.deviceName = pageName;
      return this;
    }

    /**
     * content is the only required property. Every other field may be null. Missing names are
     * collected into one message, for example "Missing required properties: content".
     */
    public AnalyticsVideoEvent build() {
      String missing = "";
      if (this.content == null) {
        missing += " content";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AnalyticsVideoEvent(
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
    }
  }
}
