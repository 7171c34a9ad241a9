/*
 * Gson data holder for a brand entry, mapping its JSON keys onto private fields with no accessors
 * or behaviour.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Brand {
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
