/*
 * Immutable implementation of the Webtrekk settings with fifteen values: two required strings,
 * trackId and trackDomain, and thirteen optional ones of boxed types. Values flow from
 * Webtrekk.builder() into the nested Builder, whose setters only store them; build() then checks
 * the two required fields and passes all fifteen positionally to the private constructor. Since
 * build() is that constructor's only caller, trackId and trackDomain are non-null in every
 * instance, and equals, hashCode and toString rely on that while treating the other thirteen as
 * possibly null.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ConfigModel;
import annotations.Exported;

@ConfigModel
final class AutoValue_Webtrekk extends Webtrekk {

  @Exported
  private final String trackId;

  @Exported
  private final String trackDomain;

  /**
   * From here on every field is optional: the builder leaves it null unless set, with no default,
   * so code reading it must allow for null.
   */
  private final String customerIdPrefix;

  private final String everId;

  /**
   * Boxed Long stored exactly as given; nothing checks its range, so zero or negative values pass
   * through unchanged.
   */
  private final Long requestInterval;

  private final Boolean batchSupportEnabled;

  /**
   * Boxed Integer stored as given with no bounds check, like requestInterval.
   */
  private final Integer batchSupportSize;

  private final Boolean sendAppVersionInEveryRequest;

  private final Boolean enableUserMatching;

  private final Boolean shouldMigrate;

  private final Boolean enabled;

  private final Boolean videoEnabled;

  private final Boolean debug;

  private final Boolean sendRequestsNowAndCleanEnabled;

  private final String version;

  @Override
  public Boolean batchSupportEnabled() {
    return batchSupportEnabled;
  }

  @Override
  public Integer batchSupportSize() {
    return batchSupportSize;
  }

  @Override
  public String customerIdPrefix() {
    return customerIdPrefix;
  }

  @Override
  public Boolean debug() {
    return debug;
  }

  @Override
  public Boolean enableUserMatching() {
    return enableUserMatching;
  }

  @Override
  public Boolean enabled() {
    return enabled;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Webtrekk and reads the other side only through accessors, so an instance of a
    // different subclass with the same fifteen values is equal. Each optional field matches when
    // both sides are null or when equals holds. A new field has to be added here, to hashCode and
    // to toString together.
    if (o instanceof Webtrekk) {
      Webtrekk that = (Webtrekk) o;
      // Dereferences trackId and trackDomain without a null check, relying on build() having
      // required them; if the other side returns null for either, the result is simply false.
      return this.trackId.equals(that.trackId())
          && this.trackDomain.equals(that.trackDomain())
          && (this.customerIdPrefix == null ? that.customerIdPrefix() == null : this.customerIdPrefix.equals(that.customerIdPrefix()))
          && (this.everId == null ? that.everId() == null : this.everId.equals(that.everId()))
          && (this.requestInterval == null ? that.requestInterval() == null : this.requestInterval.equals(that.requestInterval()))
          && (this.batchSupportEnabled == null ? that.batchSupportEnabled() == null : this.batchSupportEnabled.equals(that.batchSupportEnabled()))
          && (this.batchSupportSize == null ? that.batchSupportSize() == null : this.batchSupportSize.equals(that.batchSupportSize()))
          && (this.sendAppVersionInEveryRequest == null ? that.sendAppVersionInEveryRequest() == null : this.sendAppVersionInEveryRequest.equals(that.sendAppVersionInEveryRequest()))
          && (this.enableUserMatching == null ? that.enableUserMatching() == null : this.enableUserMatching.equals(that.enableUserMatching()))
          && (this.shouldMigrate == null ? that.shouldMigrate() == null : this.shouldMigrate.equals(that.shouldMigrate()))
          && (this.enabled == null ? that.enabled() == null : this.enabled.equals(that.enabled()))
          && (this.videoEnabled == null ? that.videoEnabled() == null : this.videoEnabled.equals(that.videoEnabled()))
          && (this.debug == null ? that.debug() == null : this.debug.equals(that.debug()))
          && (this.sendRequestsNowAndCleanEnabled == null ? that.sendRequestsNowAndCleanEnabled() == null : this.sendRequestsNowAndCleanEnabled.equals(that.sendRequestsNowAndCleanEnabled()))
          && (this.version == null ? that.version() == null : this.version.equals(that.version()));
    }
    return false;
  }

  @Override
  public String everId() {
    return everId;
  }

  @Override
  public int hashCode() {
    // Uses the same field order as equals: each step multiplies by 1000003, letting int overflow
    // wrap, then XORs the next field's hash, with null counting as 0. Starting from 1 with trackId
    // "a" (hash 97), the first step yields 1000003 ^ 97 = 999970. Instances that pass equals
    // therefore hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= trackId.hashCode();
    h$ *= 1000003;
    h$ ^= trackDomain.hashCode();
    h$ *= 1000003;
    h$ ^= (customerIdPrefix == null) ? 0 : customerIdPrefix.hashCode();
    h$ *= 1000003;
    h$ ^= (everId == null) ? 0 : everId.hashCode();
    h$ *= 1000003;
    h$ ^= (requestInterval == null) ? 0 : requestInterval.hashCode();
    h$ *= 1000003;
    h$ ^= (batchSupportEnabled == null) ? 0 : batchSupportEnabled.hashCode();
    h$ *= 1000003;
    h$ ^= (batchSupportSize == null) ? 0 : batchSupportSize.hashCode();
    h$ *= 1000003;
    h$ ^= (sendAppVersionInEveryRequest == null) ? 0 : sendAppVersionInEveryRequest.hashCode();
    h$ *= 1000003;
    h$ ^= (enableUserMatching == null) ? 0 : enableUserMatching.hashCode();
    h$ *= 1000003;
    h$ ^= (shouldMigrate == null) ? 0 : shouldMigrate.hashCode();
    h$ *= 1000003;
    h$ ^= (enabled == null) ? 0 : enabled.hashCode();
    h$ *= 1000003;
    h$ ^= (videoEnabled == null) ? 0 : videoEnabled.hashCode();
    h$ *= 1000003;
    h$ ^= (debug == null) ? 0 : debug.hashCode();
    h$ *= 1000003;
    h$ ^= (sendRequestsNowAndCleanEnabled == null) ? 0 : sendRequestsNowAndCleanEnabled.hashCode();
    h$ *= 1000003;
    h$ ^= (version == null) ? 0 : version.hashCode();
    return h$;
  }

  @Override
  public Long requestInterval() {
    return requestInterval;
  }

  @Override
  public Boolean sendAppVersionInEveryRequest() {
    return sendAppVersionInEveryRequest;
  }

  @Override
  public Boolean sendRequestsNowAndCleanEnabled() {
    return sendRequestsNowAndCleanEnabled;
  }

  @Override
  public Boolean shouldMigrate() {
    return shouldMigrate;
  }

  @Override
  public String toString() {
    // Prints all fields in declaration order, unset ones as "null".
    return "Webtrekk{"
        + "trackId=" + trackId
        + ", trackDomain=" + trackDomain
        + ", customerIdPrefix=" + customerIdPrefix
        + ", everId=" + everId
        + ", requestInterval=" + requestInterval
        + ", batchSupportEnabled=" + batchSupportEnabled
        + ", batchSupportSize=" + batchSupportSize
        + ", sendAppVersionInEveryRequest=" + sendAppVersionInEveryRequest
        + ", enableUserMatching=" + enableUserMatching
        + ", shouldMigrate=" + shouldMigrate
        + ", enabled=" + enabled
        + ", videoEnabled=" + videoEnabled
        + ", debug=" + debug
        + ", sendRequestsNowAndCleanEnabled=" + sendRequestsNowAndCleanEnabled
        + ", version=" + version
        + "}";
  }

  @Override
  @Exported
  public String trackDomain() {
    return trackDomain;
  }

  @Override
  @Exported
  public String trackId() {
    return trackId;
  }

  @Override
  public String version() {
    return version;
  }

  @Override
  public Boolean videoEnabled() {
    return videoEnabled;
  }

  /**
   * Private, so build() is the only way in. Parameters are positional, and eight are Boolean and
   * five String, so swapping two of the same type here or in the call inside build() still
   * compiles but silently mixes up settings.
   */
  private AutoValue_Webtrekk(
      String trackId,
      String trackDomain,
      String customerIdPrefix,
      String everId,
      Long requestInterval,
      Boolean batchSupportEnabled,
      Integer batchSupportSize,
      Boolean sendAppVersionInEveryRequest,
      Boolean enableUserMatching,
      Boolean shouldMigrate,
      Boolean enabled,
      Boolean videoEnabled,
      Boolean debug,
      Boolean sendRequestsNowAndCleanEnabled,
      String version) {
    this.trackId = trackId;
    this.trackDomain = trackDomain;
    this.customerIdPrefix = customerIdPrefix;
    this.everId = everId;
    this.requestInterval = requestInterval;
    this.batchSupportEnabled = batchSupportEnabled;
    this.batchSupportSize = batchSupportSize;
    this.sendAppVersionInEveryRequest = sendAppVersionInEveryRequest;
    this.enableUserMatching = enableUserMatching;
    this.shouldMigrate = shouldMigrate;
    this.enabled = enabled;
    this.videoEnabled = videoEnabled;
    this.debug = debug;
    this.sendRequestsNowAndCleanEnabled = sendRequestsNowAndCleanEnabled;
    this.version = version;
  }

  /**
   * Mutable and not reset by build(), so one builder can produce several equal instances, or be
   * changed between calls to produce different ones. Its constructor is package-private; outside
   * code gets it from Webtrekk.builder().
   */
  public static final class Builder extends Webtrekk.Builder {
    private String trackId;
    private String trackDomain;
    private String customerIdPrefix;
    private String everId;
    private Long requestInterval;
    private Boolean batchSupportEnabled;
    private Integer batchSupportSize;
    private Boolean sendAppVersionInEveryRequest;
    private Boolean enableUserMatching;
    private Boolean shouldMigrate;
    private Boolean enabled;
    private Boolean videoEnabled;
    private Boolean debug;
    private Boolean sendRequestsNowAndCleanEnabled;
    private String version;
    Builder() {
    }
    @Override
    public Webtrekk.Builder batchSupportEnabled(Boolean batchSupportEnabled) {
      this.batchSupportEnabled = batchSupportEnabled;
      return this;
    }
    @Override
    public Webtrekk.Builder batchSupportSize(Integer batchSupportSize) {
      this.batchSupportSize = batchSupportSize;
      return this;
    }
    @Override
    public Webtrekk build() {
      // Gathers both missing required names before failing, so with neither set the message is
      // "Missing required properties: trackId trackDomain"; optional fields are not checked.
      String missing = "";
      if (trackId == null) {
        missing += " trackId";
      }
      if (trackDomain == null) {
        missing += " trackDomain";
      }
      // missing stays empty exactly when both required fields were set, since each failed check
      // appends a space and a name.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Argument order must match the constructor's parameter order exactly.
      return new AutoValue_Webtrekk(
          this.trackId,
          this.trackDomain,
          this.customerIdPrefix,
          this.everId,
          this.requestInterval,
          this.batchSupportEnabled,
          this.batchSupportSize,
          this.sendAppVersionInEveryRequest,
          this.enableUserMatching,
          this.shouldMigrate,
          this.enabled,
          this.videoEnabled,
          this.debug,
          this.sendRequestsNowAndCleanEnabled,
          this.version);
    }
    @Override
    public Webtrekk.Builder customerIdPrefix(String customerIdPrefix) {
      // Optional setters accept null, which clears an earlier value back to unset.
      this.customerIdPrefix = customerIdPrefix;
      return this;
    }
    @Override
    public Webtrekk.Builder debug(Boolean debug) {
      this.debug = debug;
      return this;
    }
    @Override
    public Webtrekk.Builder enableUserMatching(Boolean enableUserMatching) {
      this.enableUserMatching = enableUserMatching;
      return this;
    }
    @Override
    public Webtrekk.Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }
    @Override
    public Webtrekk.Builder everId(String everId) {
      this.everId = everId;
      return this;
    }
    @Override
    public Webtrekk.Builder requestInterval(Long requestInterval) {
      this.requestInterval = requestInterval;
      return this;
    }
    @Override
    public Webtrekk.Builder sendAppVersionInEveryRequest(Boolean sendAppVersionInEveryRequest) {
      this.sendAppVersionInEveryRequest = sendAppVersionInEveryRequest;
      return this;
    }
    @Override
    public Webtrekk.Builder sendRequestsNowAndCleanEnabled(Boolean sendRequestsNowAndCleanEnabled) {
      this.sendRequestsNowAndCleanEnabled = sendRequestsNowAndCleanEnabled;
      return this;
    }
    @Override
    public Webtrekk.Builder shouldMigrate(Boolean shouldMigrate) {
      this.shouldMigrate = shouldMigrate;
      return this;
    }
    @Override
    public Webtrekk.Builder trackDomain(String trackDomain) {
      // Required setters throw NullPointerException at once on null, so a null required value
      // fails at the set call rather than later in build().
      if (trackDomain == null) {
        throw new NullPointerException("Null trackDomain");
      }
      this.trackDomain = trackDomain;
      return this;
    }
    @Override
    public Webtrekk.Builder trackId(String trackId) {
      if (trackId == null) {
        throw new NullPointerException("Null trackId");
      }
      this.trackId = trackId;
      return this;
    }
    @Override
    public Webtrekk.Builder version(String version) {
      this.version = version;
      return this;
    }
    @Override
    public Webtrekk.Builder videoEnabled(Boolean videoEnabled) {
      this.videoEnabled = videoEnabled;
      return this;
    }
  }

}
