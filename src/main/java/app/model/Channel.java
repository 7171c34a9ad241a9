package app.model;

import annotations.JsonName;

/**
 * Same shape as Brand; ddg_url fills url and ddg_externalContent fills externalContent.
 */
public class Channel {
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
