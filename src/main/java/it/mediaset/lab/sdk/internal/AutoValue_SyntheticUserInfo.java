/*
 * Immutable value combining a list of Entitlement objects, a map from string keys to
 * SpecificStatus, a required SyntheticStatus and an optional customerType. Instances are made only
 * through the nested Builder, whose setters return the builder for chaining. Its build call
 * insists on syntheticStatus alone; the other three properties may stay null.
 */
package it.mediaset.lab.sdk.internal;

import java.util.List;
import java.util.Map;

final class AutoValue_SyntheticUserInfo extends SyntheticUserInfo {

  private final List<Entitlement> activeTVOD;
  private final Map<String, SpecificStatus> channelRightsStatus;
  private final SyntheticStatus syntheticStatus;
  private final String customerType;

  /**
   * Private, so Builder.build, which has already checked syntheticStatus, creates every instance.
   */
  private AutoValue_SyntheticUserInfo(
      List<Entitlement> activeTVOD,
      Map<String, SpecificStatus> channelRightsStatus,
      SyntheticStatus syntheticStatus,
      String customerType) {
    this.activeTVOD = activeTVOD;
    this.channelRightsStatus = channelRightsStatus;
    this.syntheticStatus = syntheticStatus;
    this.customerType = customerType;
  }

  @Override
  public List<Entitlement> activeTVOD() {
    return activeTVOD;
  }

  @Override
  public Map<String, SpecificStatus> channelRightsStatus() {
    return channelRightsStatus;
  }

  @Override
  public String customerType() {
    return customerType;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SyntheticUserInfo) {
      SyntheticUserInfo that = (SyntheticUserInfo) o;
      return (this.activeTVOD == null ? that.activeTVOD() == null : this.activeTVOD.equals(that.activeTVOD()))
           && (this.channelRightsStatus == null ? that.channelRightsStatus() == null : this.channelRightsStatus.equals(that.channelRightsStatus()))
           && (this.syntheticStatus.equals(that.syntheticStatus()))
           && (this.customerType == null ? that.customerType() == null : this.customerType.equals(that.customerType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (activeTVOD == null) ? 0 : activeTVOD.hashCode();
    h$ *= 1000003;
    h$ ^= (channelRightsStatus == null) ? 0 : channelRightsStatus.hashCode();
    h$ *= 1000003;
    // Unlike the optional properties, syntheticStatus is hashed directly, which matches the direct
    // comparison in equals.
    h$ ^= syntheticStatus.hashCode();
    h$ *= 1000003;
    h$ ^= (customerType == null) ? 0 : customerType.hashCode();
    return h$;
  }

  @Override
  public SyntheticStatus syntheticStatus() {
    return syntheticStatus;
  }

  @Override
  public String toString() {
    return "SyntheticUserInfo{"
        + "activeTVOD=" + activeTVOD + ", "
        + "channelRightsStatus=" + channelRightsStatus + ", "
        + "syntheticStatus=" + syntheticStatus + ", "
        + "customerType=" + customerType
        + "}";
  }

  public static final class Builder extends SyntheticUserInfo.Builder {
    /**
     * These public fields start null; only syntheticStatus must be set before build.
     */
    public List<Entitlement> activeTVOD;
    public Map<String, SpecificStatus> channelRightsStatus;
    public SyntheticStatus syntheticStatus;
    public String customerType;
    @Override
    public SyntheticUserInfo.Builder activeTVOD(List<Entitlement> activeTVOD) {
      this.activeTVOD = activeTVOD;
      return this;
    }
    @Override
    public SyntheticUserInfo build() {
      // With syntheticStatus unset, the exception message reads Missing required properties:
      // syntheticStatus.
      String missing = "";
      if (syntheticStatus == null) {
        missing += " syntheticStatus";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The list and map are passed on as stored, so the built value shares them with whoever set
      // them on the builder.
      return new AutoValue_SyntheticUserInfo(
          this.activeTVOD,
          this.channelRightsStatus,
          this.syntheticStatus,
          this.customerType);
    }
    @Override
    public SyntheticUserInfo.Builder channelRightsStatus(Map<String, SpecificStatus> channelRightsStatus) {
      this.channelRightsStatus = channelRightsStatus;
      return this;
    }
    @Override
    public SyntheticUserInfo.Builder customerType(String customerType) {
      this.customerType = customerType;
      return this;
    }
    @Override
    public SyntheticUserInfo.Builder syntheticStatus(SyntheticStatus syntheticStatus) {
      // Null is rejected when set, so a failed call leaves any earlier syntheticStatus in place.
      if (syntheticStatus == null) {
        throw new NullPointerException("Null syntheticStatus");
      }
      this.syntheticStatus = syntheticStatus;
      return this;
    }
  }

}
