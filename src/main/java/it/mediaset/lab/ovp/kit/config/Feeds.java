/*
 * Declares the feed-settings value type: four exported string accessors plus an abstract builder,
 * with builder() returning the concrete builder from AutoValue_Feeds.
 */
package it.mediaset.lab.ovp.kit.config;

import annotations.ValueType;
import annotations.Exported;
import annotations.ConfigModel;

@ValueType
@ConfigModel
public abstract class Feeds {

  public static Builder builder() {
    return new AutoValue_Feeds.Builder();
  }

  @Exported
  public abstract String stations();

  @Exported
  public abstract String series();

  @Exported
  public abstract String seasons();

  @Exported
  public abstract String programs();

  /**
   * Each setter returns the builder for chaining, and build() fails if any property is still
   * unset.
   */
  public abstract static class Builder {
    public abstract Builder stations(String stations);
    public abstract Builder series(String series);
    public abstract Builder seasons(String seasons);
    public abstract Builder programs(String programs);
    public abstract Feeds build();
  }
}
