/*
 * Holds the four string fields of a bookmark progress record as an immutable value, and compares,
 * hashes and prints it by all four. Equality accepts any BookmarkProgressContent and reads it
 * through its accessors, so instances built by BookmarkProgressContent.create compare by content,
 * not identity.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

final class AutoValue_BookmarkProgressContent extends BookmarkProgressContent {

  private final String subjectId;

  private final String programId;

  private final String time;

  private final String duration;

  public AutoValue_BookmarkProgressContent(
      String subjectId,
      String programId,
      String time,
      String duration) {
    // The checks run in parameter order, so when several arguments are null the exception names
    // the first one, for example subjectId before time.
    if (subjectId == null) {
      throw new NullPointerException("Null subjectId");
    }
    this.subjectId = subjectId;
    if (programId == null) {
      throw new NullPointerException("Null programId");
    }
    this.programId = programId;
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
  }

  @Override
  public String subjectId() {
    return subjectId;
  }

  @Override
  public String programId() {
    return programId;
  }

  @Override
  public String time() {
    return time;
  }

  @Override
  public String duration() {
    return duration;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other object through its accessors rather than its fields. No field here can be
    // null, so equals is called on them directly.
    if (o instanceof BookmarkProgressContent) {
      BookmarkProgressContent that = (BookmarkProgressContent) o;
      return (this.subjectId.equals(that.subjectId()))
           && (this.programId.equals(that.programId()))
           && (this.time.equals(that.time()))
           && (this.duration.equals(that.duration()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field's hash, with int overflow
    // wrapping. Because the order matters, swapping the subjectId and programId values usually
    // changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.subjectId.hashCode();
    h$ *= 1000003;
    h$ ^= this.programId.hashCode();
    h$ *= 1000003;
    h$ ^= this.time.hashCode();
    h$ *= 1000003;
    h$ ^= this.duration.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "BookmarkProgressContent{"
        + "subjectId=" + subjectId + ", "
        + "programId=" + programId + ", "
        + "time=" + time + ", "
        + "duration=" + duration
        + "}";
  }

}
