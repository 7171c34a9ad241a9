/*
 * Immutable auth result pairing a required validity flag with an optional AuthException2, with
 * value equality against any AuthResult.
 */
package it.mediaset.lab.sdk.internal.auth;

public final class TokenCheckResultValue extends AuthResult {
  public final Boolean isValid;
  public final AuthException2 error;

  public TokenCheckResultValue(Boolean isValid, AuthException2 error) {
    // A null flag fails here with a NullPointerException, which is why equals and hashCode can
    // call isValid's methods without null checks.
    if (isValid == null) {
      throw new NullPointerException("Null isValid");
    }
    this.isValid = isValid;
    this.error = error;
  }

  @Override
  public final Boolean getValue() {
    return isValid;
  }

  @Override
  public final AuthException2 getError() {
    return error;
  }

  @Override
  public final String toString() {
    return "TokenCheckResult{"
        + "isValid=" + isValid + ", "
        + "error=" + error
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthResult) {
      AuthResult that = (AuthResult) o;
      // Compares through the other object's getters, so this matches any AuthResult subclass with
      // an equal value and error; two null errors count as equal.
      return this.isValid.equals(that.getValue())
          && (this.error == null ? that.getError() == null : this.error.equals(that.getError()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= isValid.hashCode();
    h$ *= 1000003;
    h$ ^= (error == null) ? 0 : error.hashCode();
    return h$;
  }

}
