/*
 * Immutable value holding two nullable Integer cache settings, created only through its Builder.
 * equals compares both fields null-safely against any Smil, and hashCode mixes them in order with
 * the same multiply-by-1000003-and-XOR scheme.
 */
package it.mediaset.lab.player.kit.config;

/**
 * Immutable value for {@link Smil}; every property is optional and may stay null.
 */
final class AutoValue_Smil extends Smil {

  private final Integer cacheMaxAge;
  private final Integer cacheMaxItems;

  private AutoValue_Smil(Integer cacheMaxAge, Integer cacheMaxItems) {
    this.cacheMaxAge = cacheMaxAge;
    this.cacheMaxItems = cacheMaxItems;
  }

  @Override
  public Integer cacheMaxAge() {
    return cacheMaxAge;
  }

  @Override
  public Integer cacheMaxItems() {
    return cacheMaxItems;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof Smil) {
      Smil that = (Smil) obj;
      // Integer.equals compares values, so two separate boxed 300s are equal here; null matches
      // only null.
      return ((this.cacheMaxAge == null) ? (that.cacheMaxAge() == null) : this.cacheMaxAge.equals(that.cacheMaxAge()))
          && ((this.cacheMaxItems == null) ? (that.cacheMaxItems() == null) : this.cacheMaxItems.equals(that.cacheMaxItems()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null setting contributes 0, the same as an Integer of value 0, so those two cases are told
    // apart only by equals.
    h$ ^= (cacheMaxAge == null) ? 0 : cacheMaxAge.hashCode();
    h$ *= 1000003;
    h$ ^= (cacheMaxItems == null) ? 0 : cacheMaxItems.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Smil{"
        + "cacheMaxAge=" + cacheMaxAge + ", "
        + "cacheMaxItems=" + cacheMaxItems
        + "}";
  }

  static final class Builder extends Smil.Builder {
    private Integer cacheMaxAge;
    private Integer cacheMaxItems;

    @Override
    public Smil.Builder cacheMaxAge(Integer cacheMaxAge) {
      this.cacheMaxAge = cacheMaxAge;
      return this;
    }

    @Override
    public Smil.Builder cacheMaxItems(Integer cacheMaxItems) {
      this.cacheMaxItems = cacheMaxItems;
      return this;
    }

    @Override
    public Smil build() {
      // Unset values stay null, and the builder may be reused after building.
      return new AutoValue_Smil(this.cacheMaxAge, this.cacheMaxItems);
    }
  }
}
