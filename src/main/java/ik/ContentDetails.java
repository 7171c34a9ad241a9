package ik;

import annotations.JsonName;

import java.io.Serializable;

/**
 * Fields are private and read only through the getters below; externalContent and project have no
 * getter here.
 */
public class ContentDetails implements Serializable {
    @JsonName("id")
    private String id;
    @JsonName("ddg_url")
    private String ddgUrl;
    @JsonName("ddg_content")
    private String ddgContent;
    /**
     * Boxed Boolean, so an absent key stays null rather than false.
     */
    @JsonName("ddg_externalContent")
    private Boolean externalContent;
    @JsonName("url_web")
    private String webUrl;
    @JsonName("ddg_project")
    private String project;
    @JsonName("serviceId")
    private String serviceId;

    public final String getDdgUrl() {
        return ddgUrl;
    }

    public final String getId() {
        return id;
    }

    public final String getServiceId() {
        return serviceId;
    }

    public final String getWebUrl() {
        return webUrl;
    }
}
