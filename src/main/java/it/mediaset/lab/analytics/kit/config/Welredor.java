/*
 * Abstract settings type combining two strings, workspaceId and apiKey, a siteName, three Boolean
 * flags and a nested WelredorTagPriority; builder() returns a fresh AutoValue_Welredor.Builder
 * whose chained setters feed build().
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ValueType;
import annotations.Exported;
import annotations.ConfigModel;

/**
 * Settings used to configure the {@code Welredor} Kit.
 */
@ValueType
@ConfigModel
public abstract class Welredor {

  @Exported
  public abstract String workspaceId();

  @Exported
  public abstract String apiKey();

  public abstract String siteName();

  public abstract Boolean enabled();

  public abstract Boolean debug();

  public abstract Boolean watsonDisabled();

  /**
   * Holds a separately built WelredorTagPriority, so that value is built first and then passed to
   * tagPriority(...).
   */
  public abstract WelredorTagPriority tagPriority();

  public static Builder builder() {
    return new AutoValue_Welredor.Builder();
  }

  public abstract static class Builder {

    public abstract Builder workspaceId(String value);

    public abstract Builder apiKey(String value);

    public abstract Builder siteName(String value);

    public abstract Builder enabled(Boolean value);

    public abstract Builder watsonDisabled(Boolean value);

    public abstract Builder debug(Boolean value);

    public abstract Builder tagPriority(WelredorTagPriority value);

    public abstract Welredor build();
  }
}
