/*
 * Immutable single-field implementation of AccountApigw.AccountSettings with value-based equals
 * and hashCode; pin_enabled may be null.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;


final class AutoValue_AccountApigw_AccountSettings extends AccountApigw.AccountSettings {

  private final String pin_enabled;

  public AutoValue_AccountApigw_AccountSettings(
      String pin_enabled) {
    this.pin_enabled = pin_enabled;
  }

  @Override
  public String pin_enabled() {
    return pin_enabled;
  }

  @Override
  public String toString() {
    return new StringBuilder("AccountSettings{")
        .append("pin_enabled=").append(pin_enabled).append("}").toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AccountApigw.AccountSettings) {
      AccountApigw.AccountSettings that = (AccountApigw.AccountSettings) o;
      // Two settings are equal when both pin_enabled values are null or the two strings are equal.
      return (this.pin_enabled == null ? that.pin_enabled() == null : this.pin_enabled.equals(that.pin_enabled()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked case: with pin_enabled null the result is 1 * 1000003 ^ 0 = 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (pin_enabled == null) ? 0 : pin_enabled.hashCode();
    return h$;
  }

}
