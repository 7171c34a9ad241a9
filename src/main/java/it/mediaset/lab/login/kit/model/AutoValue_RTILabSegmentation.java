/*
 * Immutable pair of segmentation info and an expiration, both required to be non-null. Equality
 * and hashing use the two fields. No toString is defined, so the inherited form is used.
 */
package it.mediaset.lab.login.kit.model;

import it.mediaset.lab.sdk.SegmentationInfo;

final class AutoValue_RTILabSegmentation extends RTILabSegmentation {

  private final SegmentationInfo segmentationInfo;

  private final Long expiration;

  public AutoValue_RTILabSegmentation(
      SegmentationInfo segmentationInfo,
      Long expiration) {
    // Both arguments are checked in order, so if both are null the segmentationInfo error is the
    // one thrown.
    if (segmentationInfo == null) {
      throw new NullPointerException("Null segmentationInfo");
    }
    this.segmentationInfo = segmentationInfo;
    if (expiration == null) {
      throw new NullPointerException("Null expiration");
    }
    this.expiration = expiration;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RTILabSegmentation) {
      RTILabSegmentation that = (RTILabSegmentation) o;
      // Equality calls segmentationInfo.equals on the other object's value, so it compares by
      // whatever SegmentationInfo defines as equal.
      return this.segmentationInfo.equals(that.segmentationInfo())
           && this.expiration.equals(that.expiration());
    }
    return false;
  }

  @Override
  public Long expiration() {
    return expiration;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= segmentationInfo.hashCode();
    h$ *= 1000003;
    h$ ^= expiration.hashCode();
    return h$;
  }

  @Override
  public SegmentationInfo segmentationInfo() {
    return segmentationInfo;
  }

}
