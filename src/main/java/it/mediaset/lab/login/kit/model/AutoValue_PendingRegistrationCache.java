/*
 * Immutable value object pairing a verify-login TTL with a pending-registration flag. The
 * constructor rejects a null TTL, so equality, hashing and the text form can use the TTL without
 * null checks.
 */
package it.mediaset.lab.login.kit.model;

final class AutoValue_PendingRegistrationCache extends PendingRegistrationCache {

  private final Long verifyLoginTtl;

  private final boolean isPendingRegistration;

  public AutoValue_PendingRegistrationCache(
      Long verifyLoginTtl,
      boolean isPendingRegistration) {
    // Rejecting null here is what lets equals and hashCode call methods on verifyLoginTtl
    // directly.
    if (verifyLoginTtl == null) {
      throw new NullPointerException("Null verifyLoginTtl");
    }
    this.verifyLoginTtl = verifyLoginTtl;
    this.isPendingRegistration = isPendingRegistration;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PendingRegistrationCache) {
      PendingRegistrationCache that = (PendingRegistrationCache) o;
      // Long.equals compares by value, so two separately boxed TTLs with the same number are
      // equal.
      return this.verifyLoginTtl.equals(that.verifyLoginTtl())
           && (this.isPendingRegistration == that.isPendingRegistration());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= verifyLoginTtl.hashCode();
    h$ *= 1000003;
    // A true flag adds 1231 and a false flag adds 1237, the same values Boolean.hashCode uses.
    h$ ^= isPendingRegistration ? 1231 : 1237;
    return h$;
  }

  @Override
  public boolean isPendingRegistration() {
    return isPendingRegistration;
  }

  @Override
  public String toString() {
    return "PendingRegistrationCache{"
         + "verifyLoginTtl=" + verifyLoginTtl + ", "
         + "isPendingRegistration=" + isPendingRegistration
        + "}";
  }

  @Override
  public Long verifyLoginTtl() {
    return verifyLoginTtl;
  }

}
