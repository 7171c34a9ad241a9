/*
 * Immutable holder for one feed page: paging numbers, title, description and the raw JSON entries.
 * totalResults is boxed and may be null, while the three int counts always have a value.
 */
package it.mediaset.lab.ovp.kit;

import com.google.gson.JsonArray;

public final class FeedPage {
    public final Integer totalResults;
    public final int startIndex;
    public final int itemsPerPage;
    public final int entryCount;
    public final String title;
    public final String description;
    public final JsonArray entries;

    public FeedPage(Integer totalResults, int startIndex, int itemsPerPage, int entryCount, String title,
            String description, JsonArray entries) {
        this.totalResults = totalResults;
        this.startIndex = startIndex;
        this.itemsPerPage = itemsPerPage;
        this.entryCount = entryCount;
        this.title = title;
        this.description = description;
        this.entries = entries;
    }
}
