/*
 * Immutable triple of an id, a sequence token and an encrypted lock, all Strings. Any of them may
 * be null, since the constructor stores them without checks. equals treats any SmilLockResult
 * holding the same three values as equal, matching null with null, and hashCode mixes the three in
 * the same order, so equal results hash alike.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * Class that contains a SMIL lock.
 */

final class AutoValue_SmilLockResult extends SmilLockResult {

  private final String id;
  private final String sequenceToken;
  private final String encryptedLock;

  public AutoValue_SmilLockResult(
      String id,
      String sequenceToken,
      String encryptedLock) {
    this.id = id;
    this.sequenceToken = sequenceToken;
    this.encryptedLock = encryptedLock;
  }

  @Override
  public String encryptedLock() {
    return encryptedLock;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof SmilLockResult) {
      SmilLockResult that = (SmilLockResult) obj;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.sequenceToken == null) ? (that.sequenceToken() == null) : this.sequenceToken.equals(that.sequenceToken()))
           && ((this.encryptedLock == null) ? (that.encryptedLock() == null) : this.encryptedLock.equals(that.encryptedLock()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field's hash, letting int overflow
    // wrap. A null field adds 0, so a result whose three fields are all null hashes to 1000003
    // cubed, cut down to an int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= (sequenceToken == null) ? 0 : sequenceToken.hashCode();
    h$ *= 1000003;
    h$ ^= (encryptedLock == null) ? 0 : encryptedLock.hashCode();
    return h$;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String sequenceToken() {
    return sequenceToken;
  }

  @Override
  public String toString() {
    return "SmilLockResult{"
        + "id=" + id + ", "
        + "sequenceToken=" + sequenceToken + ", "
        + "encryptedLock=" + encryptedLock
        + "}";
  }

}
