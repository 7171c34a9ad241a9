/*
 * Immutable FilmstripImage value pairing an id with an image source, both of which are required.
 */
package it.mediaset.lab.player.kit;

final class AutoValue_FilmstripImage extends FilmstripImage {

  private final String id;

  private final String src;

  /**
   * Rejects a null id or src with a NullPointerException, which lets equals and hashCode use both
   * fields without null checks.
   */
  public AutoValue_FilmstripImage(
      String id,
      String src) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (src == null) {
      throw new NullPointerException("Null src");
    }
    this.src = src;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String src() {
    return src;
  }

  @Override
  public String toString() {
    return "FilmstripImage{"
         + "id=" + id + ", "
         + "src=" + src
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FilmstripImage) {
      FilmstripImage that = (FilmstripImage) o;
      return this.id.equals(that.id())
           && this.src.equals(that.src());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Applies the same multiply-and-XOR mixing over id and then src, so the field order affects
    // the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= src.hashCode();
    return h$;
  }

}
