/*
 * Abstract value type of four Integer priorities, built through a fresh
 * AutoValue_WelredorTagPriority.Builder from builder() and then passed into Welredor's builder as
 * its tagPriority.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ValueType;
import annotations.ConfigModel;

/**
 * Nested inside Welredor. Its four boxed Integer priorities carry no range checks in this type.
 */
@ValueType
@ConfigModel
public abstract class WelredorTagPriority {

  public abstract Integer userId();

  public abstract Integer userHem();

  public abstract Integer deviceAdId();

  public abstract Integer mdsPublisherId();

  /**
   * Each call constructs a new builder object rather than returning a shared one.
   */
  public static Builder builder() {
    return new AutoValue_WelredorTagPriority.Builder();
  }

  public abstract static class Builder {

    public abstract Builder userId(Integer value);

    public abstract Builder userHem(Integer value);

    public abstract Builder deviceAdId(Integer value);

    public abstract Builder mdsPublisherId(Integer value);

    public abstract WelredorTagPriority build();
  }
}
