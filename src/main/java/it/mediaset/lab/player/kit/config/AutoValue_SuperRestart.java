/*
 * Holds the optional super-restart options in an immutable object made by the nested Builder: the
 * enabled and messageEnabled flags, an Integer gracePeriod, and the ctaText and ctaLink strings.
 * Builder.build copies whatever has been set and leaves the rest null. equals and hashCode then
 * compare and mix the five values in declaration order, with null counting as a value in its own
 * right.
 */
package it.mediaset.lab.player.kit.config;

/**
 * Immutable value for {@link SuperRestart}; every property is optional and may stay null.
 */
final class AutoValue_SuperRestart extends SuperRestart {

  private final Boolean enabled;
  private final Boolean messageEnabled;
  private final Integer gracePeriod;
  private final String ctaText;
  private final String ctaLink;

  /**
   * Reached only through Builder.build, and no argument is checked, so any of the five may be
   * null.
   */
  private AutoValue_SuperRestart(Boolean enabled, Boolean messageEnabled, Integer gracePeriod, String ctaText, String ctaLink) {
    this.enabled = enabled;
    this.messageEnabled = messageEnabled;
    this.gracePeriod = gracePeriod;
    this.ctaText = ctaText;
    this.ctaLink = ctaLink;
  }

  @Override
  public Boolean enabled() {
    return enabled;
  }

  @Override
  public Boolean messageEnabled() {
    return messageEnabled;
  }

  @Override
  public Integer gracePeriod() {
    return gracePeriod;
  }

  @Override
  public String ctaText() {
    return ctaText;
  }

  @Override
  public String ctaLink() {
    return ctaLink;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any SuperRestart, not only this class, is equal when all five accessors match. Null and
    // objects of other types return false.
    if (obj instanceof SuperRestart) {
      SuperRestart that = (SuperRestart) obj;
      return ((this.enabled == null) ? (that.enabled() == null) : this.enabled.equals(that.enabled()))
          && ((this.messageEnabled == null) ? (that.messageEnabled() == null) : this.messageEnabled.equals(that.messageEnabled()))
          && ((this.gracePeriod == null) ? (that.gracePeriod() == null) : this.gracePeriod.equals(that.gracePeriod()))
          && ((this.ctaText == null) ? (that.ctaText() == null) : this.ctaText.equals(that.ctaText()))
          && ((this.ctaLink == null) ? (that.ctaLink() == null) : this.ctaLink.equals(that.ctaLink()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields like the other config values: multiply by 1000003, XOR in the next field's
    // hash, and use 0 for null. Example: with enabled set to TRUE, whose hash is 1231, the first
    // round gives 1000003 ^ 1231 = 1001100.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (enabled == null) ? 0 : enabled.hashCode();
    h$ *= 1000003;
    h$ ^= (messageEnabled == null) ? 0 : messageEnabled.hashCode();
    h$ *= 1000003;
    h$ ^= (gracePeriod == null) ? 0 : gracePeriod.hashCode();
    h$ *= 1000003;
    h$ ^= (ctaText == null) ? 0 : ctaText.hashCode();
    h$ *= 1000003;
    h$ ^= (ctaLink == null) ? 0 : ctaLink.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Strings are printed without quotes, so here a null ctaText and the text "null" look the
    // same.
    return "SuperRestart{"
        + "enabled=" + enabled + ", "
        + "messageEnabled=" + messageEnabled + ", "
        + "gracePeriod=" + gracePeriod + ", "
        + "ctaText=" + ctaText + ", "
        + "ctaLink=" + ctaLink
        + "}";
  }

  /**
   * Every field starts null. Setters may be called in any order and any number of times, and the
   * last value wins.
   */
  static final class Builder extends SuperRestart.Builder {
    private Boolean enabled;
    private Boolean messageEnabled;
    private Integer gracePeriod;
    private String ctaText;
    private String ctaLink;

    @Override
    public SuperRestart.Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public SuperRestart.Builder messageEnabled(Boolean messageEnabled) {
      this.messageEnabled = messageEnabled;
      return this;
    }

    @Override
    public SuperRestart.Builder gracePeriod(Integer gracePeriod) {
      this.gracePeriod = gracePeriod;
      return this;
    }

    @Override
    public SuperRestart.Builder ctaText(String ctaText) {
      this.ctaText = ctaText;
      return this;
    }

    @Override
    public SuperRestart.Builder ctaLink(String ctaLink) {
      this.ctaLink = ctaLink;
      return this;
    }

    /**
     * Each call returns a new instance holding the current values, so one builder can produce
     * several independent objects.
     */
    @Override
    public SuperRestart build() {
      return new AutoValue_SuperRestart(this.enabled, this.messageEnabled, this.gracePeriod, this.ctaText, this.ctaLink);
    }
  }
}
