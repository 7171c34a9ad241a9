/*
 * Holds three optional Boolean switches in an immutable value made by the nested Builder, whose
 * setters store values in place and whose build() copies them into a new instance. Any mix of
 * null, true and false is accepted, and nothing is checked. equals and hashCode treat null as a
 * value of its own, so enabled null and enabled false are never equal.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ConfigModel;

/**
 * Immutable value holding Solraren settings; only the nested Builder creates it; every field is optional and may be null.
 */
@ConfigModel
final class AutoValue_Solraren extends Solraren {

  private final Boolean enabled;

  private final Boolean privacyActive;

  private final Boolean legacyMode;

  private AutoValue_Solraren(
      Boolean enabled,
      Boolean privacyActive,
      Boolean legacyMode) {
    this.enabled = enabled;
    this.privacyActive = privacyActive;
    this.legacyMode = legacyMode;
  }

  @Override
  public Boolean enabled() {
    return enabled;
  }

  @Override
  public Boolean privacyActive() {
    return privacyActive;
  }

  @Override
  public Boolean legacyMode() {
    return legacyMode;
  }

  @Override
  public String toString() {
    return "Solraren{"
        + "enabled=" + enabled
        + ", privacyActive=" + privacyActive
        + ", legacyMode=" + legacyMode
        + "}";
  }

  /**
   * Reads the other side through its accessors, not its fields, so any Solraren holding the same
   * three values is equal, whatever class implements it.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Solraren) {
      Solraren that = (Solraren) o;
      return (this.enabled == null ? that.enabled() == null : this.enabled.equals(that.enabled()))
          && (this.privacyActive == null ? that.privacyActive() == null : this.privacyActive.equals(that.privacyActive()))
          && (this.legacyMode == null ? that.legacyMode() == null : this.legacyMode.equals(that.legacyMode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 before each field and XORs its hash in, with null adding 0, so field
    // order counts; for enabled true (Boolean hash 1231) the first step gives 1000003 ^ 1231 =
    // 1001100.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (enabled == null) ? 0 : enabled.hashCode();
    h$ *= 1000003;
    h$ ^= (privacyActive == null) ? 0 : privacyActive.hashCode();
    h$ *= 1000003;
    h$ ^= (legacyMode == null) ? 0 : legacyMode.hashCode();
    return h$;
  }

  public static final class Builder extends Solraren.Builder {
    private Boolean enabled;
    private Boolean privacyActive;
    private Boolean legacyMode;

    Builder() {
    }

    @Override
    public Solraren.Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public Solraren.Builder privacyActive(Boolean privacyActive) {
      this.privacyActive = privacyActive;
      return this;
    }

    @Override
    public Solraren.Builder legacyMode(Boolean legacyMode) {
      this.legacyMode = legacyMode;
      return this;
    }

    /**
     * Each call makes a new value from the current settings, so the builder can be reused and
     * later setter calls leave earlier results unchanged.
     */
    @Override
    public Solraren build() {
      return new AutoValue_Solraren(
          this.enabled,
          this.privacyActive,
          this.legacyMode);
    }
  }
}
