/*
 * Holds the optional Yospace settings in an immutable object made through the nested Builder: the
 * active and debug flags plus the playerProfile and policyId strings. build copies whatever has
 * been set and leaves the rest null. equals, hashCode and toString then work over the four values
 * in declaration order.
 */
package it.mediaset.lab.player.kit.config;

/**
 * Immutable value for {@link Yospace}; every property is optional and may stay null.
 */
final class AutoValue_Yospace extends Yospace {

  private final Boolean active;
  private final Boolean debug;
  private final String playerProfile;
  private final String policyId;

  /**
   * Stores the values unchecked; only Builder.build calls it.
   */
  private AutoValue_Yospace(Boolean active, Boolean debug, String playerProfile, String policyId) {
    this.active = active;
    this.debug = debug;
    this.playerProfile = playerProfile;
    this.policyId = policyId;
  }

  @Override
  public Boolean active() {
    return active;
  }

  @Override
  public Boolean debug() {
    return debug;
  }

  @Override
  public String playerProfile() {
    return playerProfile;
  }

  @Override
  public String policyId() {
    return policyId;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Equality reads the other object's accessors, so another Yospace implementation with equal
    // values matches. Boolean.FALSE and null count as different values here.
    if (obj instanceof Yospace) {
      Yospace that = (Yospace) obj;
      return ((this.active == null) ? (that.active() == null) : this.active.equals(that.active()))
          && ((this.debug == null) ? (that.debug() == null) : this.debug.equals(that.debug()))
          && ((this.playerProfile == null) ? (that.playerProfile() == null) : this.playerProfile.equals(that.playerProfile()))
          && ((this.policyId == null) ? (that.policyId() == null) : this.policyId.equals(that.policyId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With all four properties null, the result is 1 multiplied by 1000003 four times in wrapping
    // int arithmetic. Since 1000003 is odd, even an empty object gets a fixed, odd hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (active == null) ? 0 : active.hashCode();
    h$ *= 1000003;
    h$ ^= (debug == null) ? 0 : debug.hashCode();
    h$ *= 1000003;
    h$ ^= (playerProfile == null) ? 0 : playerProfile.hashCode();
    h$ *= 1000003;
    h$ ^= (policyId == null) ? 0 : policyId.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Yospace{"
        + "active=" + active + ", "
        + "debug=" + debug + ", "
        + "playerProfile=" + playerProfile + ", "
        + "policyId=" + policyId
        + "}";
  }

  /**
   * Fields start null, so an active or debug that was never set reaches the built object as null,
   * not false.
   */
  static final class Builder extends Yospace.Builder {
    private Boolean active;
    private Boolean debug;
    private String playerProfile;
    private String policyId;

    @Override
    public Yospace.Builder active(Boolean active) {
      this.active = active;
      return this;
    }

    @Override
    public Yospace.Builder debug(Boolean debug) {
      this.debug = debug;
      return this;
    }

    @Override
    public Yospace.Builder playerProfile(String playerProfile) {
      this.playerProfile = playerProfile;
      return this;
    }

    @Override
    public Yospace.Builder policyId(String policyId) {
      this.policyId = policyId;
      return this;
    }

    @Override
    public Yospace build() {
      return new AutoValue_Yospace(this.active, this.debug, this.playerProfile, this.policyId);
    }
  }
}
