/*
 * Immutable pair of an optional device name and an optional name template, both nullable, with
 * field-wise toString, equals and hashCode so that equal pairs hash alike.
 */
package it.mediaset.lab.player.kit.internal;

import androidx.annotation.Nullable;

final class AutoValue_CastDeviceName extends CastDeviceName {

  private final String deviceName;

  private final String castDeviceNameTemplate;

  AutoValue_CastDeviceName(
      @Nullable String deviceName,
      @Nullable String castDeviceNameTemplate) {
    this.deviceName = deviceName;
    this.castDeviceNameTemplate = castDeviceNameTemplate;
  }

  @Nullable
  @Override
  public String deviceName() {
    return deviceName;
  }

  @Nullable
  @Override
  public String castDeviceNameTemplate() {
    return castDeviceNameTemplate;
  }

  @Override
  public String toString() {
    return "CastDeviceName{"
        + "deviceName=" + deviceName
        + ", "
        + "castDeviceNameTemplate=" + castDeviceNameTemplate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CastDeviceName) {
      CastDeviceName that = (CastDeviceName) o;
      // Each field matches when both sides are null or when equals holds, and the other object may
      // be any CastDeviceName.
      return ((this.deviceName == null) ? (that.deviceName() == null) : this.deviceName.equals(that.deviceName()))
           && ((this.castDeviceNameTemplate == null) ? (that.castDeviceNameTemplate() == null) : this.castDeviceNameTemplate.equals(that.castDeviceNameTemplate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in with a multiply by 1000003 and an XOR, and a null field contributes
    // 0.
    int h = 1;
    h *= 1000003;
    h ^= (deviceName == null) ? 0 : deviceName.hashCode();
    h *= 1000003;
    h ^= (castDeviceNameTemplate == null) ? 0 : castDeviceNameTemplate.hashCode();
    return h;
  }

}
