/*
 * Gson data holder for a season entry, filled by reflection from five JSON keys into private
 * fields that have no accessors.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Season {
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
