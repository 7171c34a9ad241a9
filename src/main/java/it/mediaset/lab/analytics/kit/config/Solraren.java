/*
 * Abstract settings type made only of three Boolean flags; builder() hands out a fresh
 * AutoValue_Solraren.Builder whose chained setters return the builder until build() yields the
 * value.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ValueType;
import annotations.ConfigModel;

/**
 * Settings used to configure the {@code Solraren} Kit.
 */
@ValueType
@ConfigModel
public abstract class Solraren {

  public abstract Boolean enabled();

  public abstract Boolean privacyActive();

  public abstract Boolean legacyMode();

  public static Builder builder() {
    return new AutoValue_Solraren.Builder();
  }

  public abstract static class Builder {

    public abstract Builder enabled(Boolean value);

    public abstract Builder privacyActive(Boolean value);

    public abstract Builder legacyMode(Boolean value);

    public abstract Solraren build();
  }
}
