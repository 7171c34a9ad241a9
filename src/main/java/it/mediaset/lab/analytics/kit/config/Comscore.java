/*
 * Abstract settings type whose instances come from builder(), which returns a new nested builder
 * of AutoValue_Comscore; callers set appName, publisherId, the two flags, labels and the
 * deprecated publisherSecret, then call build().
 */
package it.mediaset.lab.analytics.kit.config;

import java.util.Map;

import annotations.ValueType;
import annotations.Exported;
import annotations.ConfigModel;

/**
 * Settings used to configure the {@code Comscore} Kit.
 */
@ValueType
@ConfigModel
public abstract class Comscore {

  @Exported
  public abstract String appName();

  public abstract Boolean enabled();

  public abstract Boolean debug();

  @Exported
  public abstract String publisherId();

  /**
   * Marked deprecated here and on its builder setter, so each use draws a compiler warning.
   */
  @Deprecated
  public abstract String publisherSecret();

  public abstract Map<String, String> labels();

  public static Builder builder() {
    return new AutoValue_Comscore.Builder();
  }

  public abstract static class Builder {

    public abstract Builder appName(String value);

    public abstract Builder enabled(Boolean value);

    public abstract Builder debug(Boolean value);

    public abstract Builder publisherId(String value);

    @Deprecated
    public abstract Builder publisherSecret(String value);

    public abstract Builder labels(Map<String, String> value);

    public abstract Comscore build();
  }
}
