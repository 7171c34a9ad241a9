/*
 * Immutable cast state made of a required cast location and an optional CastDeviceName, with
 * field-wise toString, equals and hashCode.
 */
package it.mediaset.lab.player.kit.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class AutoValue_CastStateEvent extends CastStateEvent {

  private final Integer castLocation;

  private final CastDeviceName castDeviceName;

  AutoValue_CastStateEvent(
      Integer castLocation,
      @Nullable CastDeviceName castDeviceName) {
    // Rejecting null here lets equals and hashCode use castLocation without null checks.
    if (castLocation == null) {
      throw new NullPointerException("Null castLocation");
    }
    this.castLocation = castLocation;
    this.castDeviceName = castDeviceName;
  }

  @NonNull
  @Override
  public Integer castLocation() {
    return castLocation;
  }

  @Nullable
  @Override
  public CastDeviceName castDeviceName() {
    return castDeviceName;
  }

  @Override
  public String toString() {
    return "CastStateEvent{"
        + "castLocation=" + castLocation
        + ", "
        + "castDeviceName=" + castDeviceName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CastStateEvent) {
      CastStateEvent that = (CastStateEvent) o;
      // Integer locations are compared by value through equals, and the device names match when
      // both are null or equal.
      return (this.castLocation.equals(that.castLocation()))
           && ((this.castDeviceName == null) ? (that.castDeviceName() == null) : this.castDeviceName.equals(that.castDeviceName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-and-XOR scheme, and a null device name contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= castLocation.hashCode();
    h *= 1000003;
    h ^= (castDeviceName == null) ? 0 : castDeviceName.hashCode();
    return h;
  }

}
