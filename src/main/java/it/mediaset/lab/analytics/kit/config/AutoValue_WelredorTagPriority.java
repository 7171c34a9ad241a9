/*
 * Holds four optional Integer values in an immutable value built by the nested Builder, with no
 * check on any of them: null and any int, negative included, are accepted. equals compares through
 * the other side's accessors, and hashCode mixes the four hashes in declaration order, each null
 * counting as 0.
 */
package it.mediaset.lab.analytics.kit.config;

import annotations.ConfigModel;

/**
 * Immutable value holding WelredorTagPriority settings; only the nested Builder creates it; every field is optional and may be null.
 */
@ConfigModel
final class AutoValue_WelredorTagPriority extends WelredorTagPriority {

  private final Integer userId;

  private final Integer userHem;

  private final Integer deviceAdId;

  private final Integer mdsPublisherId;

  private AutoValue_WelredorTagPriority(
      Integer userId,
      Integer userHem,
      Integer deviceAdId,
      Integer mdsPublisherId) {
    this.userId = userId;
    this.userHem = userHem;
    this.deviceAdId = deviceAdId;
    this.mdsPublisherId = mdsPublisherId;
  }

  @Override
  public Integer userId() {
    return userId;
  }

  @Override
  public Integer userHem() {
    return userHem;
  }

  @Override
  public Integer deviceAdId() {
    return deviceAdId;
  }

  @Override
  public Integer mdsPublisherId() {
    return mdsPublisherId;
  }

  @Override
  public String toString() {
    return "WelredorTagPriority{"
        + "userId=" + userId
        + ", userHem=" + userHem
        + ", deviceAdId=" + deviceAdId
        + ", mdsPublisherId=" + mdsPublisherId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WelredorTagPriority) {
      WelredorTagPriority that = (WelredorTagPriority) o;
      return (this.userId == null ? that.userId() == null : this.userId.equals(that.userId()))
          && (this.userHem == null ? that.userHem() == null : this.userHem.equals(that.userHem()))
          && (this.deviceAdId == null ? that.deviceAdId() == null : this.deviceAdId.equals(that.deviceAdId()))
          && (this.mdsPublisherId == null ? that.mdsPublisherId() == null : this.mdsPublisherId.equals(that.mdsPublisherId()));
    }
    return false;
  }

  /**
   * Integer's hash is its own value, so userId 0 and userId null hash alike while equals still
   * tells them apart. Order counts: userId 1 with userHem 2 gives 1000003 ^ 1 = 1000002 before the
   * second multiply, while userId 2 with userHem 1 gives 1000001, and with the other two fields
   * equal the two values end with different hashes.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (userId == null) ? 0 : userId.hashCode();
    h$ *= 1000003;
    h$ ^= (userHem == null) ? 0 : userHem.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceAdId == null) ? 0 : deviceAdId.hashCode();
    h$ *= 1000003;
    h$ ^= (mdsPublisherId == null) ? 0 : mdsPublisherId.hashCode();
    return h$;
  }

  /**
   * Setters only store the value and return the builder for chaining; none of them checks the
   * value.
   */
  public static final class Builder extends WelredorTagPriority.Builder {
    private Integer userId;
    private Integer userHem;
    private Integer deviceAdId;
    private Integer mdsPublisherId;

    Builder() {
    }

    @Override
    public WelredorTagPriority.Builder userId(Integer userId) {
      this.userId = userId;
      return this;
    }

    @Override
    public WelredorTagPriority.Builder userHem(Integer userHem) {
      this.userHem = userHem;
      return this;
    }

    @Override
    public WelredorTagPriority.Builder deviceAdId(Integer deviceAdId) {
      this.deviceAdId = deviceAdId;
      return this;
    }

    @Override
    public WelredorTagPriority.Builder mdsPublisherId(Integer mdsPublisherId) {
      this.mdsPublisherId = mdsPublisherId;
      return this;
    }

    /**
     * Builds a new value from the current settings on each call; the builder keeps them, so it can
     * be reused.
     */
    @Override
    public WelredorTagPriority build() {
      return new AutoValue_WelredorTagPriority(
          this.userId,
          this.userHem,
          this.deviceAdId,
          this.mdsPublisherId);
    }
  }
}
