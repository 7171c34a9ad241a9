/*
 * Immutable value of nine nullable skin name strings, created only through its Builder because the
 * constructor is private. Values compare by content against any SkinElements, other
 * implementations included, through their accessors. hashCode combines the same nine fields in the
 * same order, so equal values hash equally. toString lists every field.
 */
package it.mediaset.lab.player.kit.config;

/**
 * Immutable value for {@link SkinElements}; every property is optional and may stay null.
 */
final class AutoValue_SkinElements extends SkinElements {

  private final String ad;
  private final String floatingAd;
  private final String floating;
  private final String live;
  private final String livePreview;
  private final String preAd;
  private final String endWithNext;
  private final String binge;
  private final String vod;

  /**
   * Takes its values by position, so the argument order must match the field order that build
   * passes.
   */
  private AutoValue_SkinElements(String ad, String floatingAd, String floating, String live, String livePreview, String preAd, String endWithNext, String binge, String vod) {
    this.ad = ad;
    this.floatingAd = floatingAd;
    this.floating = floating;
    this.live = live;
    this.livePreview = livePreview;
    this.preAd = preAd;
    this.endWithNext = endWithNext;
    this.binge = binge;
    this.vod = vod;
  }

  /**
   * Each accessor returns the stored string as it is, null included.
   */
  @Override
  public String ad() {
    return ad;
  }

  @Override
  public String floatingAd() {
    return floatingAd;
  }

  @Override
  public String floating() {
    return floating;
  }

  @Override
  public String live() {
    return live;
  }

  @Override
  public String livePreview() {
    return livePreview;
  }

  @Override
  public String preAd() {
    return preAd;
  }

  @Override
  public String endWithNext() {
    return endWithNext;
  }

  @Override
  public String binge() {
    return binge;
  }

  @Override
  public String vod() {
    return vod;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Each field is compared null-safely: two nulls match, a null and a string do not, and
    // otherwise String.equals decides. The result is true only when all nine fields match.
    if (obj instanceof SkinElements) {
      SkinElements that = (SkinElements) obj;
      return ((this.ad == null) ? (that.ad() == null) : this.ad.equals(that.ad()))
          && ((this.floatingAd == null) ? (that.floatingAd() == null) : this.floatingAd.equals(that.floatingAd()))
          && ((this.floating == null) ? (that.floating() == null) : this.floating.equals(that.floating()))
          && ((this.live == null) ? (that.live() == null) : this.live.equals(that.live()))
          && ((this.livePreview == null) ? (that.livePreview() == null) : this.livePreview.equals(that.livePreview()))
          && ((this.preAd == null) ? (that.preAd() == null) : this.preAd.equals(that.preAd()))
          && ((this.endWithNext == null) ? (that.endWithNext() == null) : this.endWithNext.equals(that.endWithNext()))
          && ((this.binge == null) ? (that.binge() == null) : this.binge.equals(that.binge()))
          && ((this.vod == null) ? (that.vod() == null) : this.vod.equals(that.vod()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs
    // the field's hash, or 0 for null; int overflow wraps as Java defines. Field order matters, so
    // the same strings placed in swapped fields usually give a different hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (ad == null) ? 0 : ad.hashCode();
    h$ *= 1000003;
    h$ ^= (floatingAd == null) ? 0 : floatingAd.hashCode();
    h$ *= 1000003;
    h$ ^= (floating == null) ? 0 : floating.hashCode();
    h$ *= 1000003;
    h$ ^= (live == null) ? 0 : live.hashCode();
    h$ *= 1000003;
    h$ ^= (livePreview == null) ? 0 : livePreview.hashCode();
    h$ *= 1000003;
    h$ ^= (preAd == null) ? 0 : preAd.hashCode();
    h$ *= 1000003;
    h$ ^= (endWithNext == null) ? 0 : endWithNext.hashCode();
    h$ *= 1000003;
    h$ ^= (binge == null) ? 0 : binge.hashCode();
    h$ *= 1000003;
    h$ ^= (vod == null) ? 0 : vod.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Null fields print as the word null, so a missing value and the string "null" look the same
    // here.
    return "SkinElements{"
        + "ad=" + ad + ", "
        + "floatingAd=" + floatingAd + ", "
        + "floating=" + floating + ", "
        + "live=" + live + ", "
        + "livePreview=" + livePreview + ", "
        + "preAd=" + preAd + ", "
        + "endWithNext=" + endWithNext + ", "
        + "binge=" + binge + ", "
        + "vod=" + vod
        + "}";
  }

  /**
   * Mutable builder; every setter returns the same builder for chaining, and a later call on the
   * same property replaces the earlier value.
   */
  static final class Builder extends SkinElements.Builder {
    private String ad;
    private String floatingAd;
    private String floating;
    private String live;
    private String livePreview;
    private String preAd;
    private String endWithNext;
    private String binge;
    private String vod;

    /**
     * Accepts null, which clears the property.
     */
    @Override
    public SkinElements.Builder ad(String ad) {
      this.ad = ad;
      return this;
    }

    @Override
    public SkinElements.Builder floatingAd(String floatingAd) {
      this.floatingAd = floatingAd;
      return this;
    }

    @Override
    public SkinElements.Builder floating(String floating) {
      this.floating = floating;
      return this;
    }

    @Override
    public SkinElements.Builder live(String live) {
      this.live = live;
      return this;
    }

    @Override
    public SkinElements.Builder livePreview(String livePreview) {
      this.livePreview = livePreview;
      return this;
    }

    @Override
    public SkinElements.Builder preAd(String preAd) {
      this.preAd = preAd;
      return this;
    }

    @Override
    public SkinElements.Builder endWithNext(String endWithNext) {
      this.endWithNext = endWithNext;
      return this;
    }

    @Override
    public SkinElements.Builder binge(String binge) {
      this.binge = binge;
      return this;
    }

    @Override
    public SkinElements.Builder vod(String vod) {
      this.vod = vod;
      return this;
    }

    @Override
    public SkinElements build() {
      // Copies the current values into a new instance, so the builder can be changed and built
      // again without affecting values already built. Properties never set stay null.
      return new AutoValue_SkinElements(this.ad, this.floatingAd, this.floating, this.live, this.livePreview, this.preAd, this.endWithNext, this.binge, this.vod);
    }
  }
}
