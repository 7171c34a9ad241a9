package app.model;

import annotations.JsonName;

/**
 * Fields are filled from the JSON keys named by each JsonName annotation.
 */
public class Brand {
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
