/*
 * Immutable value of three nullable properties: a Long expirationDate, a String firstUseDate and a
 * String tvodGuid. They are compared and hashed field by field, with null treated as its own
 * value.
 */
package it.mediaset.lab.sdk.internal;

final class AutoValue_SyntheticUserInfo_Entitlement extends SyntheticUserInfo.Entitlement {

  private final Long expirationDate;
  private final String firstUseDate;
  private final String tvodGuid;

  /**
   * Nothing is checked, so any of the three can be null.
   */
  public AutoValue_SyntheticUserInfo_Entitlement(
      Long expirationDate,
      String firstUseDate,
      String tvodGuid) {
    this.expirationDate = expirationDate;
    this.firstUseDate = firstUseDate;
    this.tvodGuid = tvodGuid;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SyntheticUserInfo.Entitlement) {
      SyntheticUserInfo.Entitlement that = (SyntheticUserInfo.Entitlement) o;
      // expirationDate compares by Long.equals, so two values match only when the numbers match;
      // firstUseDate is compared as text, not as a date.
      return (this.expirationDate == null ? that.expirationDate() == null : this.expirationDate.equals(that.expirationDate()))
           && (this.firstUseDate == null ? that.firstUseDate() == null : this.firstUseDate.equals(that.firstUseDate()))
           && (this.tvodGuid == null ? that.tvodGuid() == null : this.tvodGuid.equals(that.tvodGuid()));
    }
    return false;
  }

  @Override
  public Long expirationDate() {
    return expirationDate;
  }

  @Override
  public String firstUseDate() {
    return firstUseDate;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Long.hashCode folds the high and low 32 bits together; null contributes 0.
    h$ ^= (expirationDate == null) ? 0 : expirationDate.hashCode();
    h$ *= 1000003;
    h$ ^= (firstUseDate == null) ? 0 : firstUseDate.hashCode();
    h$ *= 1000003;
    h$ ^= (tvodGuid == null) ? 0 : tvodGuid.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Printed as Entitlement{expirationDate=..., firstUseDate=..., tvodGuid=...}, with a null
    // property shown as null.
    return "Entitlement{"
        + "expirationDate=" + expirationDate + ", "
        + "firstUseDate=" + firstUseDate + ", "
        + "tvodGuid=" + tvodGuid
        + "}";
  }

  @Override
  public String tvodGuid() {
    return tvodGuid;
  }

}
