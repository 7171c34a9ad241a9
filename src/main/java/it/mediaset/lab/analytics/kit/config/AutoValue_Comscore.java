/*
 * A concrete immutable value for the abstract settings type it extends: six fields filled once by
 * the nested Builder, with toString, equals and hashCode based on all of them. appName and
 * publisherId are required and never null once built, so equals and hashCode use them directly,
 * while the other four fields are handled null-safely. The Builder rejects a null appName or
 * publisherId at once, and build names every required field still unset.
 */
package it.mediaset.lab.analytics.kit.config;

import java.util.Map;

import annotations.ConfigModel;
import annotations.Exported;

/**
 * Immutable value holding Comscore settings; only the nested Builder creates it, and build()
 * refuses to run unless appName and publisherId are set.
 */
@ConfigModel
final class AutoValue_Comscore extends Comscore {

  @Exported
  private final String appName;

  private final Boolean enabled;

  private final Boolean debug;

  @Exported
  private final String publisherId;

  private final String publisherSecret;

  /**
   * Stored as given and not copied, so later changes the caller makes to the map show through
   * labels().
   */
  private final Map<String, String> labels;

  /**
   * Private: instances come only from Builder.build, which has already checked the two required
   * fields.
   */
  private AutoValue_Comscore(
      String appName,
      Boolean enabled,
      Boolean debug,
      String publisherId,
      String publisherSecret,
      Map<String, String> labels) {
    this.appName = appName;
    this.enabled = enabled;
    this.debug = debug;
    this.publisherId = publisherId;
    this.publisherSecret = publisherSecret;
    this.labels = labels;
  }

  @Override
  @Exported
  public String appName() {
    return appName;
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
  @Exported
  public String publisherId() {
    return publisherId;
  }

  @Override
  public String publisherSecret() {
    return publisherSecret;
  }

  @Override
  public Map<String, String> labels() {
    return labels;
  }

  @Override
  public String toString() {
    // Lists every field, printing nulls as null, e.g. Comscore{appName=app, enabled=null, ...}.
    return "Comscore{"
        + "appName=" + appName
        + ", enabled=" + enabled
        + ", debug=" + debug
        + ", publisherId=" + publisherId
        + ", publisherSecret=" + publisherSecret
        + ", labels=" + labels
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any implementation of the parent type can be equal; its values are read through its getters.
    if (o instanceof Comscore) {
      Comscore that = (Comscore) o;
      // appName and publisherId are dereferenced directly because the builder guarantees they are
      // non-null; for the other fields, null equals only null.
      return this.appName.equals(that.appName())
          && (this.enabled == null ? that.enabled() == null : this.enabled.equals(that.enabled()))
          && (this.debug == null ? that.debug() == null : this.debug.equals(that.debug()))
          && this.publisherId.equals(that.publisherId())
          && (this.publisherSecret == null ? that.publisherSecret() == null : this.publisherSecret.equals(that.publisherSecret()))
          && (this.labels == null ? that.labels() == null : this.labels.equals(that.labels()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply by 1000003, then XOR each field in declaration order, with null counted as 0; it
    // uses the same fields as equals, so equal values hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= appName.hashCode();
    h$ *= 1000003;
    h$ ^= (enabled == null) ? 0 : enabled.hashCode();
    h$ *= 1000003;
    h$ ^= (debug == null) ? 0 : debug.hashCode();
    h$ *= 1000003;
    h$ ^= publisherId.hashCode();
    h$ *= 1000003;
    h$ ^= (publisherSecret == null) ? 0 : publisherSecret.hashCode();
    h$ *= 1000003;
    h$ ^= (labels == null) ? 0 : labels.hashCode();
    return h$;
  }

  /**
   * Setters return this so calls chain; build may be called again, each time making a new value
   * from the current fields.
   */
  public static final class Builder extends Comscore.Builder {
    private String appName;
    private Boolean enabled;
    private Boolean debug;
    private String publisherId;
    private String publisherSecret;
    private Map<String, String> labels;

    Builder() {
    }

    @Override
    public Comscore.Builder appName(String appName) {
      // A null required value fails here, at the call, not later in build.
      if (appName == null) {
        throw new NullPointerException("Null appName");
      }
      this.appName = appName;
      return this;
    }

    @Override
    public Comscore.Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public Comscore.Builder debug(Boolean debug) {
      this.debug = debug;
      return this;
    }

    @Override
    public Comscore.Builder publisherId(String publisherId) {
      if (publisherId == null) {
        throw new NullPointerException("Null publisherId");
      }
      this.publisherId = publisherId;
      return this;
    }

    @Override
    public Comscore.Builder publisherSecret(String publisherSecret) {
      this.publisherSecret = publisherSecret;
      return this;
    }

    @Override
    public Comscore.Builder labels(Map<String, String> labels) {
      this.labels = labels;
      return this;
    }

    @Override
    public Comscore build() {
      // Collects every missing name before throwing, e.g. with neither field set the message is
      // "Missing required properties: appName publisherId".
      String missing = "";
      if (appName == null) {
        missing += " appName";
      }
      if (publisherId == null) {
        missing += " publisherId";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Comscore(
          this.appName,
          this.enabled,
          this.debug,
          this.publisherId,
          this.publisherSecret,
          this.labels);
    }
  }
}
