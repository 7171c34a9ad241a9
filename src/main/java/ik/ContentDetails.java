/*
 * Link and identity details of a piece of content, filled from JSON by Gson's field mapping. Only
 * id, ddgUrl, webUrl and serviceId have getters, so the remaining fields can be set but are not
 * readable through this class.
 */
package ik;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentDetails implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("ddg_url")
    private String ddgUrl;
    @SerializedName("ddg_content")
    private String ddgContent;
    /**
     * Boxed Boolean, so a missing key leaves null rather than false.
     */
    @SerializedName("ddg_externalContent")
    private Boolean externalContent;
    @SerializedName("url_web")
    private String webUrl;
    @SerializedName("ddg_project")
    private String project;
    @SerializedName("serviceId")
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
