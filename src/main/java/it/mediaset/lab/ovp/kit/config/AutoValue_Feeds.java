/*
 * Holds four required string feed settings as an immutable value, with field-by-field equality,
 * hashing and a readable toString. Instances come only from the nested Builder. Callers set each
 * property through its null-rejecting setter. build() then checks that all four were set before
 * calling the private constructor, so every stored field is non-null.
 */
package it.mediaset.lab.ovp.kit.config;

import annotations.Exported;
import annotations.ConfigModel;

@ConfigModel
final class AutoValue_Feeds extends Feeds {

  @Exported
  private final String stations;

  @Exported
  private final String series;

  @Exported
  private final String seasons;

  @Exported
  private final String programs;

  /**
   * Accepts any Feeds, not just this class, and compares the four values through the other
   * object's accessors. The fields are dereferenced without null checks because build() guarantees
   * they are set.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Feeds) {
      Feeds that = (Feeds) o;
      return (this.stations.equals(that.stations()))
           && (this.series.equals(that.series()))
           && (this.seasons.equals(that.seasons()))
           && (this.programs.equals(that.programs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs in that
    // field's hash. Because of this ordering, swapping two values such as series and seasons
    // usually changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= stations.hashCode();
    h$ *= 1000003;
    h$ ^= series.hashCode();
    h$ *= 1000003;
    h$ ^= seasons.hashCode();
    h$ *= 1000003;
    h$ ^= programs.hashCode();
    return h$;
  }

  @Exported
  @Override
  public String programs() {
    return programs;
  }

  @Exported
  @Override
  public String seasons() {
    return seasons;
  }

  @Exported
  @Override
  public String series() {
    return series;
  }

  @Exported
  @Override
  public String stations() {
    return stations;
  }

  @Override
  public String toString() {
    return "Feeds{"
        + "stations=" + stations + ", "
        + "series=" + series + ", "
        + "seasons=" + seasons + ", "
        + "programs=" + programs
        + "}";
  }

  /**
   * Private and without null checks; only Builder.build() calls it, after confirming all four
   * values are present.
   */
  private AutoValue_Feeds(
      String stations,
      String series,
      String seasons,
      String programs) {
    this.stations = stations;
    this.series = series;
    this.seasons = seasons;
    this.programs = programs;
  }

  /**
   * A setter called twice keeps its last value, and build() can be called repeatedly, each call
   * yielding a new instance from the current values.
   */
  public static final class Builder extends Feeds.Builder {
    private String stations;
    private String series;
    private String seasons;
    private String programs;
    @Override
    public Feeds build() {
      // Collects the name of every unset property. With only stations and series set, the
      // exception reads "Missing required properties: seasons programs".
      String missing = "";
      if (stations == null) {
        missing += " stations";
      }
      if (series == null) {
        missing += " series";
      }
      if (seasons == null) {
        missing += " seasons";
      }
      if (programs == null) {
        missing += " programs";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Feeds(
          this.stations,
          this.series,
          this.seasons,
          this.programs);
    }
    @Override
    public Feeds.Builder programs(String programs) {
      // Each setter rejects null at once with NullPointerException, so a null can only reach
      // build() as a property that was never set.
      if (programs == null) {
        throw new NullPointerException("Null programs");
      }
      this.programs = programs;
      return this;
    }
    @Override
    public Feeds.Builder seasons(String seasons) {
      if (seasons == null) {
        throw new NullPointerException("Null seasons");
      }
      this.seasons = seasons;
      return this;
    }
    @Override
    public Feeds.Builder series(String series) {
      if (series == null) {
        throw new NullPointerException("Null series");
      }
      this.series = series;
      return this;
    }
    @Override
    public Feeds.Builder stations(String stations) {
      if (stations == null) {
        throw new NullPointerException("Null stations");
      }
      this.stations = stations;
      return this;
    }
  }

}
