/*
 * Holds the FreeWheel ad settings as an immutable value, with all eighteen fields as nullable
 * boxed types. Callers fill the nested Builder through chained setters. build() then hands every
 * stored value to the private constructor. Reads go through the accessor overrides. equals,
 * hashCode and toString cover every field in the same fixed order, so two instances with equal
 * settings behave as the same key in maps and sets.
 */
package it.mediaset.lab.player.kit.config;

import annotations.ConfigModel;

@ConfigModel
final class AutoValue_FreeWheel extends FreeWheel {

  private final Integer networkId;
  private final String playerProfile;
  private final Boolean testMode;
  private final String serverUrl;
  private final Integer livePrerollMaxDuration;
  private final Integer livePrerollMinDuration;
  private final Integer liveRequestDuration;
  /**
   * Still stored, printed, compared and hashed like every other field, despite the deprecation
   * mark.
   */
  @Deprecated
  private final String serverSideSpaceId;
  /**
   * Timeouts are Double while the durations above are Integer; Double.equals treats NaN as equal
   * to NaN and 0.0 as different from -0.0.
   */
  private final Double adCallTimeout;
  private final Double adRendererTimeout;
  private final Boolean skipAdsRestart;
  private final Boolean skipAdsLive;
  private final Integer gracePeriod;
  private final Boolean useCustomVPAIDRenderer;
  private final Boolean skipAdsVod;
  private final String afid;
  private final String sfid;
  private final String afidClip;

  /**
   * Private, so instances come only from Builder.build(). No argument is checked, and any field
   * may be null.
   */
  private AutoValue_FreeWheel(
      Integer networkId,
      String playerProfile,
      Boolean testMode,
      String serverUrl,
      Integer livePrerollMaxDuration,
      Integer livePrerollMinDuration,
      Integer liveRequestDuration,
      String serverSideSpaceId,
      Double adCallTimeout,
      Double adRendererTimeout,
      Boolean skipAdsRestart,
      Boolean skipAdsLive,
      Integer gracePeriod,
      Boolean useCustomVPAIDRenderer,
      Boolean skipAdsVod,
      String afid,
      String sfid,
      String afidClip) {
    this.networkId = networkId;
    this.playerProfile = playerProfile;
    this.testMode = testMode;
    this.serverUrl = serverUrl;
    this.livePrerollMaxDuration = livePrerollMaxDuration;
    this.livePrerollMinDuration = livePrerollMinDuration;
    this.liveRequestDuration = liveRequestDuration;
    this.serverSideSpaceId = serverSideSpaceId;
    this.adCallTimeout = adCallTimeout;
    this.adRendererTimeout = adRendererTimeout;
    this.skipAdsRestart = skipAdsRestart;
    this.skipAdsLive = skipAdsLive;
    this.gracePeriod = gracePeriod;
    this.useCustomVPAIDRenderer = useCustomVPAIDRenderer;
    this.skipAdsVod = skipAdsVod;
    this.afid = afid;
    this.sfid = sfid;
    this.afidClip = afidClip;
  }

  /**
   * Every accessor returns the stored value as is, with no defaulting, so an unset setting reads
   * as null.
   */
  @Override
  public Integer networkId() {
    return networkId;
  }

  @Override
  public String playerProfile() {
    return playerProfile;
  }

  @Override
  public Boolean testMode() {
    return testMode;
  }

  @Override
  public String serverUrl() {
    return serverUrl;
  }

  @Override
  public Integer livePrerollMaxDuration() {
    return livePrerollMaxDuration;
  }

  @Override
  public Integer livePrerollMinDuration() {
    return livePrerollMinDuration;
  }

  @Override
  public Integer liveRequestDuration() {
    return liveRequestDuration;
  }

  /**
   * Carries the deprecation mark over to the accessor so callers get a warning.
   */
  @Deprecated
  @Override
  public String serverSideSpaceId() {
    return serverSideSpaceId;
  }

  @Override
  public Double adCallTimeout() {
    return adCallTimeout;
  }

  @Override
  public Double adRendererTimeout() {
    return adRendererTimeout;
  }

  @Override
  public Boolean skipAdsRestart() {
    return skipAdsRestart;
  }

  @Override
  public Boolean skipAdsLive() {
    return skipAdsLive;
  }

  @Override
  public Integer gracePeriod() {
    return gracePeriod;
  }

  @Override
  public Boolean useCustomVPAIDRenderer() {
    return useCustomVPAIDRenderer;
  }

  @Override
  public Boolean skipAdsVod() {
    return skipAdsVod;
  }

  @Override
  public String afid() {
    return afid;
  }

  @Override
  public String sfid() {
    return sfid;
  }

  @Override
  public String afidClip() {
    return afidClip;
  }

  @Override
  public String toString() {
    // Null fields print as "null". The prefix is the abstract type's name, not this class's name.
    return "FreeWheel{"
        + "networkId=" + networkId + ", "
        + "playerProfile=" + playerProfile + ", "
        + "testMode=" + testMode + ", "
        + "serverUrl=" + serverUrl + ", "
        + "livePrerollMaxDuration=" + livePrerollMaxDuration + ", "
        + "livePrerollMinDuration=" + livePrerollMinDuration + ", "
        + "liveRequestDuration=" + liveRequestDuration + ", "
        + "serverSideSpaceId=" + serverSideSpaceId + ", "
        + "adCallTimeout=" + adCallTimeout + ", "
        + "adRendererTimeout=" + adRendererTimeout + ", "
        + "skipAdsRestart=" + skipAdsRestart + ", "
        + "skipAdsLive=" + skipAdsLive + ", "
        + "gracePeriod=" + gracePeriod + ", "
        + "useCustomVPAIDRenderer=" + useCustomVPAIDRenderer + ", "
        + "skipAdsVod=" + skipAdsVod + ", "
        + "afid=" + afid + ", "
        + "sfid=" + sfid + ", "
        + "afidClip=" + afidClip
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any FreeWheel, not only this class, and reads the other side through its accessors.
    // Another subclass with the same accessor values therefore compares equal. Each field is
    // compared null-safely: two nulls match, and a null never matches a value.
    if (o instanceof FreeWheel) {
      FreeWheel that = (FreeWheel) o;
      return (this.networkId == null ? that.networkId() == null : this.networkId.equals(that.networkId()))
          && (this.playerProfile == null ? that.playerProfile() == null : this.playerProfile.equals(that.playerProfile()))
          && (this.testMode == null ? that.testMode() == null : this.testMode.equals(that.testMode()))
          && (this.serverUrl == null ? that.serverUrl() == null : this.serverUrl.equals(that.serverUrl()))
          && (this.livePrerollMaxDuration == null ? that.livePrerollMaxDuration() == null : this.livePrerollMaxDuration.equals(that.livePrerollMaxDuration()))
          && (this.livePrerollMinDuration == null ? that.livePrerollMinDuration() == null : this.livePrerollMinDuration.equals(that.livePrerollMinDuration()))
          && (this.liveRequestDuration == null ? that.liveRequestDuration() == null : this.liveRequestDuration.equals(that.liveRequestDuration()))
          && (this.serverSideSpaceId == null ? that.serverSideSpaceId() == null : this.serverSideSpaceId.equals(that.serverSideSpaceId()))
          && (this.adCallTimeout == null ? that.adCallTimeout() == null : this.adCallTimeout.equals(that.adCallTimeout()))
          && (this.adRendererTimeout == null ? that.adRendererTimeout() == null : this.adRendererTimeout.equals(that.adRendererTimeout()))
          && (this.skipAdsRestart == null ? that.skipAdsRestart() == null : this.skipAdsRestart.equals(that.skipAdsRestart()))
          && (this.skipAdsLive == null ? that.skipAdsLive() == null : this.skipAdsLive.equals(that.skipAdsLive()))
          && (this.gracePeriod == null ? that.gracePeriod() == null : this.gracePeriod.equals(that.gracePeriod()))
          && (this.useCustomVPAIDRenderer == null ? that.useCustomVPAIDRenderer() == null : this.useCustomVPAIDRenderer.equals(that.useCustomVPAIDRenderer()))
          && (this.skipAdsVod == null ? that.skipAdsVod() == null : this.skipAdsVod.equals(that.skipAdsVod()))
          && (this.afid == null ? that.afid() == null : this.afid.equals(that.afid()))
          && (this.sfid == null ? that.sfid() == null : this.sfid.equals(that.sfid()))
          && (this.afidClip == null ? that.afidClip() == null : this.afidClip.equals(that.afidClip()));
    }
    // Non-FreeWheel arguments, including null, are never equal.
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, with 0
    // for null. Int overflow simply wraps. Field order therefore changes the result, and it
    // matches the order used in equals.
    int h$ = 1;
    h$ *= 1000003;
    // Example: networkId 5 hashes to 5, so 1 * 1000003 = 1000003 becomes 1000003 ^ 5 = 1000006
    // before the next multiply.
    h$ ^= (networkId == null) ? 0 : this.networkId.hashCode();
    h$ *= 1000003;
    h$ ^= (playerProfile == null) ? 0 : this.playerProfile.hashCode();
    h$ *= 1000003;
    h$ ^= (testMode == null) ? 0 : this.testMode.hashCode();
    h$ *= 1000003;
    h$ ^= (serverUrl == null) ? 0 : this.serverUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (livePrerollMaxDuration == null) ? 0 : this.livePrerollMaxDuration.hashCode();
    h$ *= 1000003;
    h$ ^= (livePrerollMinDuration == null) ? 0 : this.livePrerollMinDuration.hashCode();
    h$ *= 1000003;
    h$ ^= (liveRequestDuration == null) ? 0 : this.liveRequestDuration.hashCode();
    h$ *= 1000003;
    h$ ^= (serverSideSpaceId == null) ? 0 : this.serverSideSpaceId.hashCode();
    h$ *= 1000003;
    h$ ^= (adCallTimeout == null) ? 0 : this.adCallTimeout.hashCode();
    h$ *= 1000003;
    h$ ^= (adRendererTimeout == null) ? 0 : this.adRendererTimeout.hashCode();
    h$ *= 1000003;
    h$ ^= (skipAdsRestart == null) ? 0 : this.skipAdsRestart.hashCode();
    h$ *= 1000003;
    h$ ^= (skipAdsLive == null) ? 0 : this.skipAdsLive.hashCode();
    h$ *= 1000003;
    h$ ^= (gracePeriod == null) ? 0 : this.gracePeriod.hashCode();
    h$ *= 1000003;
    h$ ^= (useCustomVPAIDRenderer == null) ? 0 : this.useCustomVPAIDRenderer.hashCode();
    h$ *= 1000003;
    h$ ^= (skipAdsVod == null) ? 0 : this.skipAdsVod.hashCode();
    h$ *= 1000003;
    h$ ^= (afid == null) ? 0 : this.afid.hashCode();
    h$ *= 1000003;
    h$ ^= (sfid == null) ? 0 : this.sfid.hashCode();
    h$ *= 1000003;
    h$ ^= (afidClip == null) ? 0 : this.afidClip.hashCode();
    return h$;
  }

  /**
   * Mutable holder whose fields all start null. Nothing is required, so build() with nothing set
   * yields an all-null FreeWheel.
   */
  public static final class Builder extends FreeWheel.Builder {
    private Integer networkId;
    private String playerProfile;
    private Boolean testMode;
    private String serverUrl;
    private Integer livePrerollMaxDuration;
    private Integer livePrerollMinDuration;
    private Integer liveRequestDuration;
    private String serverSideSpaceId;
    private Double adCallTimeout;
    private Double adRendererTimeout;
    private Boolean skipAdsRestart;
    private Boolean skipAdsLive;
    private Integer gracePeriod;
    private Boolean useCustomVPAIDRenderer;
    private Boolean skipAdsVod;
    private String afid;
    private String sfid;
    private String afidClip;
    /**
     * Package-private, so only code in this package can create a builder.
     */
    Builder() {
    }
    /**
     * Each setter overwrites the previous value, null included, and returns this so calls can be
     * chained on the abstract builder type.
     */
    @Override
    public FreeWheel.Builder networkId(Integer networkId) {
      this.networkId = networkId;
      return this;
    }
    @Override
    public FreeWheel.Builder playerProfile(String playerProfile) {
      this.playerProfile = playerProfile;
      return this;
    }
    @Override
    public FreeWheel.Builder testMode(Boolean testMode) {
      this.testMode = testMode;
      return this;
    }
    @Override
    public FreeWheel.Builder serverUrl(String serverUrl) {
      this.serverUrl = serverUrl;
      return this;
    }
    @Override
    public FreeWheel.Builder livePrerollMaxDuration(Integer livePrerollMaxDuration) {
      this.livePrerollMaxDuration = livePrerollMaxDuration;
      return this;
    }
    @Override
    public FreeWheel.Builder livePrerollMinDuration(Integer livePrerollMinDuration) {
      this.livePrerollMinDuration = livePrerollMinDuration;
      return this;
    }
    @Override
    public FreeWheel.Builder liveRequestDuration(Integer liveRequestDuration) {
      this.liveRequestDuration = liveRequestDuration;
      return this;
    }
    @Override
    public FreeWheel.Builder serverSideSpaceId(String serverSideSpaceId) {
      this.serverSideSpaceId = serverSideSpaceId;
      return this;
    }
    @Override
    public FreeWheel.Builder adCallTimeout(Double adCallTimeout) {
      this.adCallTimeout = adCallTimeout;
      return this;
    }
    @Override
    public FreeWheel.Builder adRendererTimeout(Double adRendererTimeout) {
      this.adRendererTimeout = adRendererTimeout;
      return this;
    }
    @Override
    public FreeWheel.Builder skipAdsRestart(Boolean skipAdsRestart) {
      this.skipAdsRestart = skipAdsRestart;
      return this;
    }
    @Override
    public FreeWheel.Builder skipAdsLive(Boolean skipAdsLive) {
      this.skipAdsLive = skipAdsLive;
      return this;
    }
    @Override
    public FreeWheel.Builder gracePeriod(Integer gracePeriod) {
      this.gracePeriod = gracePeriod;
      return this;
    }
    @Override
    public FreeWheel.Builder useCustomVPAIDRenderer(Boolean useCustomVPAIDRenderer) {
      this.useCustomVPAIDRenderer = useCustomVPAIDRenderer;
      return this;
    }
    @Override
    public FreeWheel.Builder skipAdsVod(Boolean skipAdsVod) {
      this.skipAdsVod = skipAdsVod;
      return this;
    }
    @Override
    public FreeWheel.Builder afid(String afid) {
      this.afid = afid;
      return this;
    }
    @Override
    public FreeWheel.Builder sfid(String sfid) {
      this.sfid = sfid;
      return this;
    }
    @Override
    public FreeWheel.Builder afidClip(String afidClip) {
      this.afidClip = afidClip;
      return this;
    }
    @Override
    public FreeWheel build() {
      return new AutoValue_FreeWheel(
          this.networkId,
          this.playerProfile,
          this.testMode,
          this.serverUrl,
          this.livePrerollMaxDuration,
          this.livePrerollMinDuration,
          this.liveRequestDuration,
          this.serverSideSpaceId,
          this.adCallTimeout,
          this.adRendererTimeout,
          this.skipAdsRestart,
          this.skipAdsLive,
          this.gracePeriod,
          this.useCustomVPAIDRenderer,
          this.skipAdsVod,
          this.afid,
          this.sfid,
          this.afidClip);
    }
  }

}
