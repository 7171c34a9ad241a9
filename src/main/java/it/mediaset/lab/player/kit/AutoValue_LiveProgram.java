/*
 * Holds one live program's fifteen properties as an immutable value behind the abstract
 * LiveProgram type, with value equality, hashing and a readable string. Instances come only from
 * the nested Builder. LiveProgram.builder() gives an empty builder, and toBuilder() gives one
 * filled from an existing program. build() rejects a builder whose id, guid, programId or epgTitle
 * is null before it calls the private constructor. Because of that check, equals and hashCode use
 * those four fields without a null test, while the other eleven may be null and are compared
 * null-safely.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

final class AutoValue_LiveProgram extends LiveProgram {
  /**
   * After build(), id, guid, programId and epgTitle are never null. Every other field may be null,
   * including the boxed Long and Boolean ones, so unboxing them needs a null check first.
   */
  private final String id;
  private final String guid;
  private final Long startTime;
  private final Long endTime;
  private final ProgramInfo program;
  private final Boolean restartAllowed;
  private final String trafficLight;
  private final String parentalRating;
  private final String programId;
  private final String epgTitle;
  private final String restartUrl;
  private final Long recordingStartTime;
  private final Long recordingEndTime;
  private final Long restartOffset;
  private final String epgChannelPool;

  @Override
  public Long endTime() {
    return endTime;
  }

  @Override
  public String epgChannelPool() {
    return epgChannelPool;
  }

  @Override
  public String epgTitle() {
    return epgTitle;
  }

  /**
   * Equal to any LiveProgram, not only this class, because the other side is read through its
   * accessors. All fifteen properties must match by equals, and two nulls in the same optional
   * property count as equal. A null or non-LiveProgram argument gives false, since instanceof is
   * false for null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LiveProgram) {
      LiveProgram that = (LiveProgram) o;
      // The four required fields skip the null test because build() never leaves them null on this
      // side; a null on the other side just compares unequal.
      return this.id.equals(that.id())
           && this.guid.equals(that.guid())
           && (this.startTime == null ? that.startTime() == null : this.startTime.equals(that.startTime()))
           && (this.endTime == null ? that.endTime() == null : this.endTime.equals(that.endTime()))
           && (this.program == null ? that.program() == null : this.program.equals(that.program()))
           && (this.restartAllowed == null ? that.restartAllowed() == null : this.restartAllowed.equals(that.restartAllowed()))
           && (this.trafficLight == null ? that.trafficLight() == null : this.trafficLight.equals(that.trafficLight()))
           && (this.parentalRating == null ? that.parentalRating() == null : this.parentalRating.equals(that.parentalRating()))
           && this.programId.equals(that.programId())
           && this.epgTitle.equals(that.epgTitle())
           && (this.restartUrl == null ? that.restartUrl() == null : this.restartUrl.equals(that.restartUrl()))
           && (this.recordingStartTime == null ? that.recordingStartTime() == null : this.recordingStartTime.equals(that.recordingStartTime()))
           && (this.recordingEndTime == null ? that.recordingEndTime() == null : this.recordingEndTime.equals(that.recordingEndTime()))
           && (this.restartOffset == null ? that.restartOffset() == null : this.restartOffset.equals(that.restartOffset()))
           && (this.epgChannelPool == null ? that.epgChannelPool() == null : this.epgChannelPool.equals(that.epgChannelPool()));
    }
    return false;
  }

  @Override
  public String guid() {
    return guid;
  }

  /**
   * Folds the fields in the same order equals checks them: multiply the running value by 1000003,
   * then XOR in the field's hash, with int overflow wrapping silently. For example, starting from
   * 1 the first multiply gives 1000003, and an id of "a" (hash 97) XORs that to 999970 before the
   * next multiply. Two equal instances of this class therefore get the same hash.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.guid.hashCode();
    h *= 1000003;
    // A null optional field contributes 0, but the multiply before it still runs, so later fields
    // keep their positions in the mix.
    h ^= (this.startTime == null) ? 0 : this.startTime.hashCode();
    h *= 1000003;
    h ^= (this.endTime == null) ? 0 : this.endTime.hashCode();
    h *= 1000003;
    h ^= (this.program == null) ? 0 : this.program.hashCode();
    h *= 1000003;
    h ^= (this.restartAllowed == null) ? 0 : this.restartAllowed.hashCode();
    h *= 1000003;
    h ^= (this.trafficLight == null) ? 0 : this.trafficLight.hashCode();
    h *= 1000003;
    h ^= (this.parentalRating == null) ? 0 : this.parentalRating.hashCode();
    h *= 1000003;
    h ^= this.programId.hashCode();
    h *= 1000003;
    h ^= this.epgTitle.hashCode();
    h *= 1000003;
    h ^= (this.restartUrl == null) ? 0 : this.restartUrl.hashCode();
    h *= 1000003;
    h ^= (this.recordingStartTime == null) ? 0 : this.recordingStartTime.hashCode();
    h *= 1000003;
    h ^= (this.recordingEndTime == null) ? 0 : this.recordingEndTime.hashCode();
    h *= 1000003;
    h ^= (this.restartOffset == null) ? 0 : this.restartOffset.hashCode();
    h *= 1000003;
    h ^= (this.epgChannelPool == null) ? 0 : this.epgChannelPool.hashCode();
    return h;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String parentalRating() {
    return parentalRating;
  }

  @Override
  public ProgramInfo program() {
    return program;
  }

  @Override
  public String programId() {
    return programId;
  }

  @Override
  public Long recordingEndTime() {
    return recordingEndTime;
  }

  @Override
  public Long recordingStartTime() {
    return recordingStartTime;
  }

  @Override
  public Boolean restartAllowed() {
    return restartAllowed;
  }

  @Override
  public Long restartOffset() {
    return restartOffset;
  }

  @Override
  public String restartUrl() {
    return restartUrl;
  }

  @Override
  public Long startTime() {
    return startTime;
  }

  /**
   * Returns a fresh builder copied from this instance; changing that builder and calling build()
   * makes a new program and leaves this one untouched.
   */
  @Override
  public LiveProgram.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Lists every property in field order as name=value, with unset optional fields shown as null.
   */
  @Override
  public String toString() {
    return "LiveProgram{"
        + "id=" + id
        + ", guid=" + guid
        + ", startTime=" + startTime
        + ", endTime=" + endTime
        + ", program=" + program
        + ", restartAllowed=" + restartAllowed
        + ", trafficLight=" + trafficLight
        + ", parentalRating=" + parentalRating
        + ", programId=" + programId
        + ", epgTitle=" + epgTitle
        + ", restartUrl=" + restartUrl
        + ", recordingStartTime=" + recordingStartTime
        + ", recordingEndTime=" + recordingEndTime
        + ", restartOffset=" + restartOffset
        + ", epgChannelPool=" + epgChannelPool
        + "}";
  }

  @Override
  public String trafficLight() {
    return trafficLight;
  }

  /**
   * Reachable only through Builder.build(), which checks the required fields first.
   */
  private AutoValue_LiveProgram(
      String id,
      String guid,
      Long startTime,
      Long endTime,
      ProgramInfo program,
      Boolean restartAllowed,
      String trafficLight,
      String parentalRating,
      String programId,
      String epgTitle,
      String restartUrl,
      Long recordingStartTime,
      Long recordingEndTime,
      Long restartOffset,
      String epgChannelPool) {
    // No checks happen here; the required fields are non-null only because build() validated them
    // before calling.
    this.id = id;
    this.guid = guid;
    this.startTime = startTime;
    this.endTime = endTime;
    this.program = program;
    this.restartAllowed = restartAllowed;
    this.trafficLight = trafficLight;
    this.parentalRating = parentalRating;
    this.programId = programId;
    this.epgTitle = epgTitle;
    this.restartUrl = restartUrl;
    this.recordingStartTime = recordingStartTime;
    this.recordingEndTime = recordingEndTime;
    this.restartOffset = restartOffset;
    this.epgChannelPool = epgChannelPool;
  }

  /**
   * Mutable collector for the fifteen properties. Its fields are public, so code can set them
   * directly before build(). The same builder can be built more than once to get separate
   * instances with equal values.
   */
  public static final class Builder extends LiveProgram.Builder {
    public String id;
    public String guid;
    public Long startTime;
    public Long endTime;
    public ProgramInfo program;
    public Boolean restartAllowed;
    public String trafficLight;
    public String parentalRating;
    public String programId;
    public String epgTitle;
    public String restartUrl;
    public Long recordingStartTime;
    public Long recordingEndTime;
    public Long restartOffset;
    public String epgChannelPool;

    /**
     * Starts with every field null, as LiveProgram.builder() uses it; build() fails until the four
     * required fields are set.
     */
    Builder() {
    }

    /**
     * Copies all fifteen properties from any LiveProgram through its accessors; toBuilder()
     * prefills a builder this way.
     */
    public Builder(LiveProgram source) {
      this.id = source.id();
      this.guid = source.guid();
      this.startTime = source.startTime();
      this.endTime = source.endTime();
      this.program = source.program();
      this.restartAllowed = source.restartAllowed();
      this.trafficLight = source.trafficLight();
      this.parentalRating = source.parentalRating();
      this.programId = source.programId();
      this.epgTitle = source.epgTitle();
      this.restartUrl = source.restartUrl();
      this.recordingStartTime = source.recordingStartTime();
      this.recordingEndTime = source.recordingEndTime();
      this.restartOffset = source.restartOffset();
      this.epgChannelPool = source.epgChannelPool();
    }

    public final LiveProgram build() {
      // Appends the name of each missing required field, each after a space, in a fixed order. For
      // example, with guid and epgTitle unset, the message reads "Missing required properties:
      // guid epgTitle".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.guid == null) {
        missing += " guid";
      }
      if (this.programId == null) {
        missing += " programId";
      }
      if (this.epgTitle == null) {
        missing += " epgTitle";
      }
      // All four fields are checked before throwing, so one exception reports every missing field,
      // not just the first.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_LiveProgram(
          this.id,
          this.guid,
          this.startTime,
          this.endTime,
          this.program,
          this.restartAllowed,
          this.trafficLight,
          this.parentalRating,
          this.programId,
          this.epgTitle,
          this.restartUrl,
          this.recordingStartTime,
          this.recordingEndTime,
          this.restartOffset,
          this.epgChannelPool);
    }
  }

}
