package app.model;

import annotations.JsonName;

/**
 * Filled from the object under a video's "season" key.
 */
public class Season {
    @JsonName("ddg_externalContent")
    private Boolean externalContent;
    @JsonName("id")
    private String id;
    @JsonName("name")
    private String name;
    @JsonName("ddg_url")
    private String url;
    @JsonName("label")
    private String label;
}
