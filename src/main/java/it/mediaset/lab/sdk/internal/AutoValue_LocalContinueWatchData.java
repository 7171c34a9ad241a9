/*
 * Immutable value keyed by a guid and a feedId, with position and duration ints and three flags.
 * The constructor is private, so instances come only from the nested Builder. A Builder starts
 * empty or as a copy through toBuilder, and build checks that all seven properties are set.
 */
package it.mediaset.lab.sdk.internal;

public final class AutoValue_LocalContinueWatchData extends LocalContinueWatchData {

  private final String guid;
  private final String feedId;
  private final int position;
  private final int duration;
  private final boolean isSync;
  private final boolean completed;
  private final boolean toBeDelete;

  /**
   * Builder.build is the only caller, and it has already rejected nulls, so guid and feedId are
   * never null here.
   */
  private AutoValue_LocalContinueWatchData(
      String guid,
      String feedId,
      int position,
      int duration,
      boolean isSync,
      boolean completed,
      boolean toBeDelete) {
    this.guid = guid;
    this.feedId = feedId;
    this.position = position;
    this.duration = duration;
    this.isSync = isSync;
    this.completed = completed;
    this.toBeDelete = toBeDelete;
  }

  @Override
  public boolean completed() {
    return completed;
  }

  @Override
  public int duration() {
    return duration;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocalContinueWatchData) {
      LocalContinueWatchData that = (LocalContinueWatchData) o;
      // guid and feedId need no null checks because build never lets them be null; the primitives
      // compare with ==.
      return (this.guid.equals(that.guid()))
           && (this.feedId.equals(that.feedId()))
           && (this.position == that.position())
           && (this.duration == that.duration())
           && (this.isSync == that.isSync())
           && (this.completed == that.completed())
           && (this.toBeDelete == that.toBeDelete());
    }
    return false;
  }

  @Override
  public String feedId() {
    return feedId;
  }

  @Override
  public String guid() {
    return guid;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= guid.hashCode();
    h$ *= 1000003;
    h$ ^= feedId.hashCode();
    h$ *= 1000003;
    // The ints are mixed in directly: after guid and feedId, the running value is multiplied by
    // 1000003, wrapping on overflow, and XORed with position.
    h$ ^= position;
    h$ *= 1000003;
    h$ ^= duration;
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= isSync ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= completed ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= toBeDelete ? 1231 : 1237;
    return h$;
  }

  @Override
  public boolean isSync() {
    return isSync;
  }

  @Override
  public int position() {
    return position;
  }

  @Override
  public boolean toBeDelete() {
    return toBeDelete;
  }

  @Override
  public LocalContinueWatchData.Builder toBuilder() {
    return new Builder(this);
  }

  @Override
  public String toString() {
    return "LocalContinueWatchData{"
        + "guid=" + guid + ", "
        + "feedId=" + feedId + ", "
        + "position=" + position + ", "
        + "duration=" + duration + ", "
        + "isSync=" + isSync + ", "
        + "completed=" + completed + ", "
        + "toBeDelete=" + toBeDelete
        + "}";
  }

  public static final class Builder extends LocalContinueWatchData.Builder {
    public Builder() {
    }

    public Builder(LocalContinueWatchData source) {
      guid = source.guid();
      feedId = source.feedId();
      position = source.position();
      duration = source.duration();
      isSync = source.isSync();
      completed = source.completed();
      toBeDelete = source.toBeDelete();
    }

    /**
     * The fields are public boxed types so that null can mean not yet set; the empty constructor
     * leaves all seven null.
     */
    public String guid;
    public String feedId;
    public Integer position;
    public Integer duration;
    public Boolean isSync;
    public Boolean completed;
    public Boolean toBeDelete;

    @Override
    public LocalContinueWatchData build() {
      // Collects every unset property before failing, so one exception names them all; with only
      // guid set, the message ends with feedId position duration isSync completed toBeDelete.
      String missing = "";
      if (guid == null) {
        missing += " guid";
      }
      if (feedId == null) {
        missing += " feedId";
      }
      if (position == null) {
        missing += " position";
      }
      if (duration == null) {
        missing += " duration";
      }
      if (isSync == null) {
        missing += " isSync";
      }
      if (completed == null) {
        missing += " completed";
      }
      if (toBeDelete == null) {
        missing += " toBeDelete";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed values are unboxed for the constructor; the checks above guarantee that none is
      // null at this point.
      return new AutoValue_LocalContinueWatchData(
          guid,
          feedId,
          position,
          duration,
          isSync,
          completed,
          toBeDelete);
    }
  }

}
