/*
 * Abstract settings type listing fifteen values; builder() returns a fresh
 * AutoValue_Webtrekk.Builder, where setters chain and build() produces the immutable instance.
 * Only trackId and trackDomain are required: their setters reject null, and build() throws
 * IllegalStateException if either is unset.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ValueType;
import annotations.Exported;
import annotations.ConfigModel;

/**
 * Settings used to configure the {@code Webtrekk} Kit.
 */
@ValueType
@ConfigModel
public abstract class Webtrekk {

  @Exported
  public abstract String trackId();

  @Exported
  public abstract String trackDomain();

  /**
   * All values from here down are optional and come back null when never set, with no default
   * applied.
   */
  public abstract String customerIdPrefix();

  public abstract String everId();

  /**
   * requestInterval and batchSupportSize are boxed numbers stored as given, without range checks,
   * so zero, negative or null all reach callers.
   */
  public abstract Long requestInterval();

  public abstract Boolean batchSupportEnabled();

  public abstract Integer batchSupportSize();

  public abstract Boolean sendAppVersionInEveryRequest();

  public abstract Boolean enableUserMatching();

  public abstract Boolean shouldMigrate();

  public abstract Boolean enabled();

  public abstract Boolean videoEnabled();

  public abstract Boolean debug();

  public abstract Boolean sendRequestsNowAndCleanEnabled();

  public abstract String version();

  public static Builder builder() {
    return new AutoValue_Webtrekk.Builder();
  }

  public abstract static class Builder {

    public abstract Builder trackId(String value);

    public abstract Builder trackDomain(String value);

    public abstract Builder customerIdPrefix(String value);

    public abstract Builder everId(String value);

    public abstract Builder requestInterval(Long value);

    public abstract Builder batchSupportEnabled(Boolean value);

    public abstract Builder batchSupportSize(Integer value);

    public abstract Builder sendAppVersionInEveryRequest(Boolean value);

    public abstract Builder enableUserMatching(Boolean value);

    public abstract Builder shouldMigrate(Boolean value);

    public abstract Builder enabled(Boolean value);

    public abstract Builder videoEnabled(Boolean value);

    public abstract Builder debug(Boolean value);

    public abstract Builder sendRequestsNowAndCleanEnabled(Boolean value);

    public abstract Builder version(String value);

    public abstract Webtrekk build();
  }
}
