/*
 * Immutable token holding a string value, a long expiration and an enriched flag. The constructor
 * is private, so instances come only from the nested Builder, which checks that all three
 * properties were set. Equality and hashing use all three fields.
 */
package it.mediaset.lab.login.kit.model;

final class AutoValue_RTILabIdToken extends RTILabIdToken {

  private final String value;

  private final long expiration;

  private final boolean enriched;

  private AutoValue_RTILabIdToken(
      String value,
      long expiration,
      boolean enriched) {
    this.value = value;
    this.expiration = expiration;
    this.enriched = enriched;
  }

  @Override
  public boolean enriched() {
    return enriched;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RTILabIdToken) {
      RTILabIdToken that = (RTILabIdToken) o;
      return this.value.equals(that.value())
           && (this.expiration == that.expiration())
           && (this.enriched == that.enriched());
    }
    return false;
  }

  @Override
  public long expiration() {
    return expiration;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= value.hashCode();
    h$ *= 1000003;
    // This folds the 64-bit expiration into an int by XOR-ing its upper 32 bits with its lower 32
    // bits, as Long.hashCode does.
    h$ ^= (int) ((expiration >>> 32) ^ expiration);
    h$ *= 1000003;
    h$ ^= enriched ? 1231 : 1237;
    return h$;
  }

  @Override
  public String toString() {
    return "RTILabIdToken{"
         + "value=" + value + ", "
         + "expiration=" + expiration + ", "
         + "enriched=" + enriched
        + "}";
  }

  @Override
  public String value() {
    return value;
  }

  public static final class Builder extends RTILabIdToken.Builder {
    /**
     * Boxed fields let an unset property stay null, so it can be told apart from a set expiration
     * of 0 or an enriched flag of false.
     */
    private String value;
    private Long expiration;
    private Boolean enriched;
    public Builder() {
    }
    @Override
    public RTILabIdToken build() {
      // Every missing name is gathered before throwing. For example, a builder with only value set
      // fails with "Missing required properties: expiration enriched".
      String missing = "";
      if (value == null) {
        missing += " value";
      }
      if (expiration == null) {
        missing += " expiration";
      }
      if (enriched == null) {
        missing += " enriched";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the expiration and enriched flag is safe here because the checks above have ruled
      // out null.
      return new AutoValue_RTILabIdToken(
          value,
          expiration,
          enriched);
    }
    @Override
    public RTILabIdToken.Builder enriched(boolean enriched) {
      this.enriched = enriched;
      return this;
    }
    @Override
    public RTILabIdToken.Builder expiration(long expiration) {
      this.expiration = expiration;
      return this;
    }
    @Override
    public RTILabIdToken.Builder value(String value) {
      // A null value is rejected as soon as it is set, not when build is called.
      if (value == null) {
        throw new NullPointerException("Null value");
      }
      this.value = value;
      return this;
    }
  }

}
