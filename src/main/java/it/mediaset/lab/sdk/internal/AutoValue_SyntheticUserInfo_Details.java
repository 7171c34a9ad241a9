/*
 * Immutable value of three nullable Boolean flags, autoRenew, billingStatus and compatibility.
 * Equality and hashing treat null as a third state, distinct from true and false.
 */
package it.mediaset.lab.sdk.internal;

final class AutoValue_SyntheticUserInfo_Details extends SyntheticUserInfo.Details {

  private final Boolean autoRenew;
  private final Boolean billingStatus;
  private final Boolean compatibility;

  /**
   * The arguments are stored unchecked, so each flag can be true, false or null.
   */
  public AutoValue_SyntheticUserInfo_Details(
      Boolean autoRenew,
      Boolean billingStatus,
      Boolean compatibility) {
    this.autoRenew = autoRenew;
    this.billingStatus = billingStatus;
    this.compatibility = compatibility;
  }

  @Override
  public Boolean autoRenew() {
    return autoRenew;
  }

  @Override
  public Boolean billingStatus() {
    return billingStatus;
  }

  @Override
  public Boolean compatibility() {
    return compatibility;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SyntheticUserInfo.Details) {
      SyntheticUserInfo.Details that = (SyntheticUserInfo.Details) o;
      // Compares through the Details accessors, so any Details with the same three values is
      // equal; null matches only null.
      return (this.autoRenew == null ? that.autoRenew() == null : this.autoRenew.equals(that.autoRenew()))
           && (this.billingStatus == null ? that.billingStatus() == null : this.billingStatus.equals(that.billingStatus()))
           && (this.compatibility == null ? that.compatibility() == null : this.compatibility.equals(that.compatibility()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null flag hashes as 0, while true and false hash as 1231 and 1237, which keeps the three
    // states apart.
    h$ ^= (autoRenew == null) ? 0 : autoRenew.hashCode();
    h$ *= 1000003;
    h$ ^= (billingStatus == null) ? 0 : billingStatus.hashCode();
    h$ *= 1000003;
    h$ ^= (compatibility == null) ? 0 : compatibility.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Printed under the short name Details, without the outer class name.
    return "Details{"
        + "autoRenew=" + autoRenew + ", "
        + "billingStatus=" + billingStatus + ", "
        + "compatibility=" + compatibility
        + "}";
  }

}
