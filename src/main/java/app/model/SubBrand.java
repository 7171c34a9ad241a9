/*
 * Gson data holder for a sub-brand entry; like the brand model but with an extra integer "area"
 * key, which stays null when absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SubBrand {
    @SerializedName("area")
    private Integer area;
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
