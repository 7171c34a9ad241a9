/*
 * Abstract settings type whose builder() returns a fresh AutoValue_Tealium.Builder; that builder
 * rejects null for account, profile and environment and makes build() fail unless all three are
 * set, while enabled and debug may stay null.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ValueType;
import annotations.Exported;
import annotations.ConfigModel;

/**
 * Settings used to configure the {@code Tealium} kit.
 */
@ValueType
@ConfigModel
public abstract class Tealium {

  @Exported
  public abstract String account();

  @Exported
  public abstract String profile();

  @Exported
  public abstract String environment();

  public abstract Boolean enabled();

  public abstract Boolean debug();

  public static Builder builder() {
    return new AutoValue_Tealium.Builder();
  }

  public abstract static class Builder {

    public abstract Builder account(String value);

    public abstract Builder profile(String value);

    public abstract Builder environment(String value);

    public abstract Builder enabled(Boolean value);

    public abstract Builder debug(Boolean value);

    public abstract Tealium build();
  }
}
