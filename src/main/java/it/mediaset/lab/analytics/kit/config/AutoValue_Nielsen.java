/*
 * A concrete immutable value for the abstract settings type it extends: five optional fields set
 * through the nested Builder, with toString, equals and hashCode based on all of them. Nothing is
 * checked, so build never throws, and every comparison and hash step guards against null.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ConfigModel;

/**
 * Immutable value holding Nielsen settings; only the nested Builder creates it; every field is optional and may be null.
 */
@ConfigModel
final class AutoValue_Nielsen extends Nielsen {

  private final String appId;

  private final String sfCode;

  private final Boolean enabled;

  private final Boolean debug;

  private final Boolean videoEnabled;

  /**
   * Private: only Builder.build calls this, passing the builder's current fields as they are.
   */
  private AutoValue_Nielsen(
      String appId,
      String sfCode,
      Boolean enabled,
      Boolean debug,
      Boolean videoEnabled) {
    this.appId = appId;
    this.sfCode = sfCode;
    this.enabled = enabled;
    this.debug = debug;
    this.videoEnabled = videoEnabled;
  }

  @Override
  public String appId() {
    return appId;
  }

  @Override
  public String sfCode() {
    return sfCode;
  }

  @Override
  public Boolean enabled() {
    return enabled;
  }

  @Override
  public Boolean debug() {
    return debug;
  }

  @Override
  public Boolean videoEnabled() {
    return videoEnabled;
  }

  @Override
  public String toString() {
    // Null fields print as null, e.g. Nielsen{appId=null, sfCode=null, ...} for an untouched
    // builder.
    return "Nielsen{"
        + "appId=" + appId
        + ", sfCode=" + sfCode
        + ", enabled=" + enabled
        + ", debug=" + debug
        + ", videoEnabled=" + videoEnabled
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any implementation of the parent type can be equal; its values are read through its getters.
    if (o instanceof Nielsen) {
      Nielsen that = (Nielsen) o;
      // Each pair of fields is equal when both are null or equals holds, so Boolean.FALSE and null
      // differ.
      return (this.appId == null ? that.appId() == null : this.appId.equals(that.appId()))
          && (this.sfCode == null ? that.sfCode() == null : this.sfCode.equals(that.sfCode()))
          && (this.enabled == null ? that.enabled() == null : this.enabled.equals(that.enabled()))
          && (this.debug == null ? that.debug() == null : this.debug.equals(that.debug()))
          && (this.videoEnabled == null ? that.videoEnabled() == null : this.videoEnabled.equals(that.videoEnabled()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The same multiply-by-1000003-then-XOR scheme in field order, with null as 0; a value whose
    // fields are all null hashes to 1000003 to the fifth power, truncated to an int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (appId == null) ? 0 : appId.hashCode();
    h$ *= 1000003;
    h$ ^= (sfCode == null) ? 0 : sfCode.hashCode();
    h$ *= 1000003;
    h$ ^= (enabled == null) ? 0 : enabled.hashCode();
    h$ *= 1000003;
    h$ ^= (debug == null) ? 0 : debug.hashCode();
    h$ *= 1000003;
    h$ ^= (videoEnabled == null) ? 0 : videoEnabled.hashCode();
    return h$;
  }

  public static final class Builder extends Nielsen.Builder {
    private String appId;
    private String sfCode;
    private Boolean enabled;
    private Boolean debug;
    private Boolean videoEnabled;

    /**
     * Package-private, so values are made only from within this package.
     */
    Builder() {
    }

    @Override
    public Nielsen.Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    @Override
    public Nielsen.Builder sfCode(String sfCode) {
      this.sfCode = sfCode;
      return this;
    }

    @Override
    public Nielsen.Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public Nielsen.Builder debug(Boolean debug) {
      this.debug = debug;
      return this;
    }

    @Override
    public Nielsen.Builder videoEnabled(Boolean videoEnabled) {
      this.videoEnabled = videoEnabled;
      return this;
    }

    /**
     * There are no required fields, so an untouched builder yields a value whose fields are all
     * null.
     */
    @Override
    public Nielsen build() {
      return new AutoValue_Nielsen(
          this.appId,
          this.sfCode,
          this.enabled,
          this.debug,
          this.videoEnabled);
    }
  }
}
