package app.news.model;

import annotations.JsonName;

/**
 * This class represents a news article.
 */
public class Article {
    @JsonName("id")
    private String id;
    /**
     * Boxed so that a missing flag stays null rather than becoming false.
     */
    @JsonName("ddg_externalContent")
    private Boolean externalContent;
    @JsonName("ddg_url")
    private String url;
}
