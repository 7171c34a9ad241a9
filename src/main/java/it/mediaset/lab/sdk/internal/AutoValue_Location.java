/*
 * Immutable value holding a single required country string, which alone decides how it is
 * compared, hashed and printed.
 */
package it.mediaset.lab.sdk.internal;

final class AutoValue_Location extends Location {

  private final String country;

  public AutoValue_Location(
      String country) {
    // Rejecting null here lets equals and hashCode use country directly.
    if (country == null) {
      throw new NullPointerException("Null country");
    }
    this.country = country;
  }

  @Override
  public String country() {
    return country;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Location) {
      Location that = (Location) o;
      return this.country.equals(that.country());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The result is 1000003 XOR the country's hash, since h$ is 1 before the multiply.
    h$ ^= country.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Location{"
        + "country=" + country
        + "}";
  }

}
