/*
 * Immutable code and description pair backing SyntheticUserInfo.SyntheticStatus; either may be
 * null, and equals, hashCode and toString use exactly these two.
 */
package it.mediaset.lab.sdk.internal;

final class AutoValue_SyntheticUserInfo_SyntheticStatus extends SyntheticUserInfo.SyntheticStatus {

  private final String code;

  private final String description;

  public AutoValue_SyntheticUserInfo_SyntheticStatus(
      String code,
      String description) {
    this.code = code;
    this.description = description;
  }

  @Override
  public String code() {
    return code;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public String toString() {
    return "SyntheticStatus{"
         + "code=" + code + ", "
         + "description=" + description
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SyntheticUserInfo.SyntheticStatus) {
      SyntheticUserInfo.SyntheticStatus that = (SyntheticUserInfo.SyntheticStatus) o;
      // Matches any SyntheticStatus whose accessors return equal strings, a null matching only a
      // null.
      return ((this.code == null) ? (that.code() == null) : this.code.equals(that.code()))
           && ((this.description == null) ? (that.description() == null) : this.description.equals(that.description()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Two rounds of multiplying by 1000003 and then XORing in the field hash; with both fields
    // null this is 1000003 * 1000003, wrapped to int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : this.code.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : this.description.hashCode();
    return h$;
  }

}
