/*
 * Holds the concurrency-lock details of a SMIL response as an immutable value. The constructor
 * checks and stores six fields, the accessors return them unchanged, and equals, hashCode and
 * toString are all built from the same six fields. Only concurrencyInstance may be null. Any other
 * null argument stops construction with a NullPointerException naming that field, so callers can
 * read those five accessors without null checks.
 */
package it.mediaset.lab.sdk.internal.smil;

final class AutoValue_SmilConcurrencyInfo extends SmilConcurrencyInfo {

  private final String concurrencyInstance;

  private final Integer updateLockInterval;

  private final String concurrencyServiceUrl;

  private final String lockId;

  private final String lockSequenceToken;

  private final String lock;

  /**
   * Arguments are checked in declaration order, so when several are null the exception names the
   * first missing one of updateLockInterval, concurrencyServiceUrl, lockId, lockSequenceToken and
   * lock.
   */
  public AutoValue_SmilConcurrencyInfo(
      String concurrencyInstance, Integer updateLockInterval, String concurrencyServiceUrl, String lockId, String lockSequenceToken, String lock) {
    this.concurrencyInstance = concurrencyInstance;
    if (updateLockInterval == null) {
      throw new NullPointerException("Null updateLockInterval");
    }
    this.updateLockInterval = updateLockInterval;
    if (concurrencyServiceUrl == null) {
      throw new NullPointerException("Null concurrencyServiceUrl");
    }
    this.concurrencyServiceUrl = concurrencyServiceUrl;
    if (lockId == null) {
      throw new NullPointerException("Null lockId");
    }
    this.lockId = lockId;
    if (lockSequenceToken == null) {
      throw new NullPointerException("Null lockSequenceToken");
    }
    this.lockSequenceToken = lockSequenceToken;
    if (lock == null) {
      throw new NullPointerException("Null lock");
    }
    this.lock = lock;
  }

  @Override
  public String concurrencyInstance() {
    return concurrencyInstance;
  }

  @Override
  public String concurrencyServiceUrl() {
    return concurrencyServiceUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the other object's accessors rather than its fields, so any
    // SmilConcurrencyInfo holding the same six values is equal, whatever its concrete class.
    if (o instanceof SmilConcurrencyInfo) {
      SmilConcurrencyInfo that = (SmilConcurrencyInfo) o;
      // Only concurrencyInstance needs the null-aware branch; the other fields were rejected as
      // null in the constructor, so calling equals on them directly cannot throw.
      return ((this.concurrencyInstance == null) ? (that.concurrencyInstance() == null) : this.concurrencyInstance.equals(that.concurrencyInstance()))
           && this.updateLockInterval.equals(that.updateLockInterval())
           && this.concurrencyServiceUrl.equals(that.concurrencyServiceUrl())
           && this.lockId.equals(that.lockId())
           && this.lockSequenceToken.equals(that.lockSequenceToken())
           && this.lock.equals(that.lock());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and XOR-ing in the
    // field's hash, with a null concurrencyInstance adding 0. Every field used by equals is
    // included, so equal objects hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (concurrencyInstance == null) ? 0 : this.concurrencyInstance.hashCode();
    h$ *= 1000003;
    h$ ^= this.updateLockInterval.hashCode();
    h$ *= 1000003;
    h$ ^= this.concurrencyServiceUrl.hashCode();
    h$ *= 1000003;
    h$ ^= this.lockId.hashCode();
    h$ *= 1000003;
    h$ ^= this.lockSequenceToken.hashCode();
    h$ *= 1000003;
    h$ ^= this.lock.hashCode();
    return h$;
  }

  @Override
  public String lock() {
    return lock;
  }

  @Override
  public String lockId() {
    return lockId;
  }

  @Override
  public String lockSequenceToken() {
    return lockSequenceToken;
  }

  @Override
  public String toString() {
    return "SmilConcurrencyInfo{"
        + "concurrencyInstance=" + concurrencyInstance + ", "
        + "updateLockInterval=" + updateLockInterval + ", "
        + "concurrencyServiceUrl=" + concurrencyServiceUrl + ", "
        + "lockId=" + lockId + ", "
        + "lockSequenceToken=" + lockSequenceToken + ", "
        + "lock=" + lock
        + "}";
  }

  @Override
  public Integer updateLockInterval() {
    return updateLockInterval;
  }

}
