package app.model;

import annotations.JsonName;

/**
 * Same fields as Brand, plus an integer read from the "area" key.
 */
public class SubBrand {
    @JsonName("area")
    private Integer area;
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
