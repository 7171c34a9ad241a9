/*
 * Gson data holder for a channel entry; the same five JSON keys as the brand model map onto
 * private fields, with no methods.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Channel {
    @SerializedName("ddg_externalContent")
    private Boolean externalContent;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("ddg_url")
    private String url;
    @SerializedName("label")
    private String label;
}
