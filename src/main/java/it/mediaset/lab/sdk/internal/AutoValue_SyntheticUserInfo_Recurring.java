/*
 * Immutable pair of a nullable Boolean value and a nullable Details object, compared and hashed on
 * both.
 */
package it.mediaset.lab.sdk.internal;

final class AutoValue_SyntheticUserInfo_Recurring extends SyntheticUserInfo.Recurring {

  private final Boolean value;
  private final SyntheticUserInfo.Details details;

  public AutoValue_SyntheticUserInfo_Recurring(
      Boolean value,
      SyntheticUserInfo.Details details) {
    // Both are stored unchecked, so either may be null.
    this.value = value;
    this.details = details;
  }

  @Override
  public SyntheticUserInfo.Details details() {
    return details;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SyntheticUserInfo.Recurring) {
      SyntheticUserInfo.Recurring that = (SyntheticUserInfo.Recurring) o;
      // The details comparison delegates to Details.equals, so two Recurring objects match only
      // when their nested flags match too.
      return (this.value == null ? that.value() == null : this.value.equals(that.value()))
           && (this.details == null ? that.details() == null : this.details.equals(that.details()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (value == null) ? 0 : value.hashCode();
    h$ *= 1000003;
    // Null details contribute 0; otherwise the nested three-flag hash is folded in after value.
    h$ ^= (details == null) ? 0 : details.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Recurring{"
        + "value=" + value + ", "
        + "details=" + details
        + "}";
  }

  @Override
  public Boolean value() {
    return value;
  }

}
