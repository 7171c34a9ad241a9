/*
 * Abstract settings type with two strings, appId and sfCode, and three Boolean flags; each
 * builder() call returns a fresh AutoValue_Nielsen.Builder, which the caller fills through chained
 * setters and finishes with build().
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ValueType;
import annotations.ConfigModel;

/**
 * Settings used to configure the {@code Nielsen} Kit.
 */
@ValueType
@ConfigModel
public abstract class Nielsen {

  public abstract String appId();

  public abstract String sfCode();

  public abstract Boolean enabled();

  public abstract Boolean debug();

  public abstract Boolean videoEnabled();

  public static Builder builder() {
    return new AutoValue_Nielsen.Builder();
  }

  public abstract static class Builder {

    public abstract Builder appId(String value);

    public abstract Builder sfCode(String value);

    public abstract Builder enabled(Boolean value);

    public abstract Builder debug(Boolean value);

    public abstract Builder videoEnabled(Boolean value);

    public abstract Nielsen build();
  }
}
