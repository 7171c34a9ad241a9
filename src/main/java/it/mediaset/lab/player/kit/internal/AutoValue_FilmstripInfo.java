/*
 * Immutable filmstrip description: an interval and a start offset as longs, a grid of rows by
 * columns, an imgWidth and imgHeight, and a non-null list of FilmstripImage entries. The public
 * constructor sets every field and rejects a null list, so images() never returns null. equals
 * accepts any FilmstripInfo and compares all seven fields through its accessors, with the list
 * checked by List.equals, which requires the same elements in the same order. hashCode mixes the
 * same seven fields, so equal values hash alike.
 */
package it.mediaset.lab.player.kit.internal;

import it.mediaset.lab.player.kit.FilmstripImage;

import java.util.List;

final class AutoValue_FilmstripInfo extends FilmstripInfo {

  private final long interval;
  private final long startOffset;
  private final int rows;
  private final int columns;
  private final int imgWidth;
  private final int imgHeight;
  private final List<FilmstripImage> images;

  public AutoValue_FilmstripInfo(
      long interval,
      long startOffset,
      int rows,
      int columns,
      int imgWidth,
      int imgHeight,
      List<FilmstripImage> images) {
    this.interval = interval;
    this.startOffset = startOffset;
    this.rows = rows;
    this.columns = columns;
    this.imgWidth = imgWidth;
    this.imgHeight = imgHeight;
    if (images == null) {
      throw new NullPointerException("Null images");
    }
    // The list reference is stored as given, so later changes the caller makes to that list show
    // up in images(), equals and hashCode.
    this.images = images;
  }

  @Override
  public int columns() {
    return columns;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof FilmstripInfo) {
      FilmstripInfo that = (FilmstripInfo) obj;
      return (this.interval == that.interval())
           && (this.startOffset == that.startOffset())
           && (this.rows == that.rows())
           && (this.columns == that.columns())
           && (this.imgWidth == that.imgWidth())
           && (this.imgHeight == that.imgHeight())
           && (this.images.equals(that.images()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the long into an int by XORing its upper 32 bits into its lower 32, as Long.hashCode
    // does; for example 1L<<32 becomes 1 and 5 stays 5.
    h$ ^= (int) ((interval >>> 32) ^ interval);
    h$ *= 1000003;
    h$ ^= (int) ((startOffset >>> 32) ^ startOffset);
    h$ *= 1000003;
    h$ ^= rows;
    h$ *= 1000003;
    h$ ^= columns;
    h$ *= 1000003;
    h$ ^= imgWidth;
    h$ *= 1000003;
    h$ ^= imgHeight;
    h$ *= 1000003;
    h$ ^= images.hashCode();
    return h$;
  }

  @Override
  public List<FilmstripImage> images() {
    return images;
  }

  @Override
  public int imgHeight() {
    return imgHeight;
  }

  @Override
  public int imgWidth() {
    return imgWidth;
  }

  @Override
  public long interval() {
    return interval;
  }

  @Override
  public int rows() {
    return rows;
  }

  @Override
  public long startOffset() {
    return startOffset;
  }

  @Override
  public String toString() {
    return "FilmstripInfo{"
        + "interval=" + interval + ", "
        + "startOffset=" + startOffset + ", "
        + "rows=" + rows + ", "
        + "columns=" + columns + ", "
        + "imgWidth=" + imgWidth + ", "
        + "imgHeight=" + imgHeight + ", "
        + "images=" + images
        + "}";
  }

}
