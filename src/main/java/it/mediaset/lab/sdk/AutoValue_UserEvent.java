/*
 * Immutable event pairing a required state with an optional user profile and the optional
 * signature of the last profile change. Equality and hashing use all three values.
 */
package it.mediaset.lab.sdk;

import androidx.annotation.Nullable;

import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.UserSignature;

final class AutoValue_UserEvent extends UserEvent {

  private final UserEvent.State state;
  private final RTILabUser profile;
  private final UserSignature lastProfileChangedSignature;

  /**
   * Package-private. A null state throws NullPointerException at once, while the other two
   * arguments may be null.
   */
  AutoValue_UserEvent(
      UserEvent.State state,
      @Nullable RTILabUser profile,
      @Nullable UserSignature lastProfileChangedSignature) {
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    this.profile = profile;
    this.lastProfileChangedSignature = lastProfileChangedSignature;
  }

  @Override
  public UserEvent.State state() {
    return state;
  }

  @Nullable
  @Override
  public RTILabUser profile() {
    return profile;
  }

  @Nullable
  @Override
  public UserSignature lastProfileChangedSignature() {
    return lastProfileChangedSignature;
  }

  @Override
  public String toString() {
    return "UserEvent{"
        + "state=" + state + ", "
        + "profile=" + profile + ", "
        + "lastProfileChangedSignature=" + lastProfileChangedSignature
        + "}";
  }

  @Override
  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserEvent) {
      UserEvent that = (UserEvent) o;
      // Matches any UserEvent through its accessors; state is compared directly because the
      // constructor guarantees it is never null.
      return (this.state.equals(that.state()))
           && (this.profile == null ? that.profile() == null : this.profile.equals(that.profile()))
           && (this.lastProfileChangedSignature == null ? that.lastProfileChangedSignature() == null : this.lastProfileChangedSignature.equals(that.lastProfileChangedSignature()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme as the other value classes, with 0 for a
    // null field.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= (profile == null) ? 0 : profile.hashCode();
    h$ *= 1000003;
    h$ ^= (lastProfileChangedSignature == null) ? 0 : lastProfileChangedSignature.hashCode();
    return h$;
  }

}
