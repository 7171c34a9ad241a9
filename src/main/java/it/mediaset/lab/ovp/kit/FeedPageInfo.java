/*
 * Page metadata made by setting the public fields of the nested Builder and calling build(), which
 * copies them into public final fields. Nothing is checked: an int count left unset is 0, and
 * totalResults stays null when the page was not counted.
 */
package it.mediaset.lab.ovp.kit;

/**
 * <p>What a feed page says of itself: title, description, where it starts, how many entries it
 * holds and may hold, and the total, known only when counted.</p>
 */
public final class FeedPageInfo {

  public final String title;
  public final String description;
  public final int startIndex;
  public final int entryCount;
  public final int itemsPerPage;
  public final Integer totalResults;

  private FeedPageInfo(Builder builder) {
    this.title = builder.title;
    this.description = builder.description;
    this.startIndex = builder.startIndex;
    this.entryCount = builder.entryCount;
    this.itemsPerPage = builder.itemsPerPage;
    this.totalResults = builder.totalResults;
  }

  public static final class Builder {
    public String title;
    public String description;
    public int startIndex;
    public int entryCount;
    public int itemsPerPage;
    public Integer totalResults;

    public FeedPageInfo build() {
      return new FeedPageInfo(this);
    }
  }
}
