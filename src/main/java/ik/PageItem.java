/*
 * One page of the result, holding its type, analytics context and the SpaceItem sections it
 * contains. Only type, analyticsContext and spaces have getters; unlike most models here it does
 * not implement Serializable.
 */
package ik;

import com.google.gson.annotations.SerializedName;
import analytics.AnalyticsContext;

import java.util.List;

public class PageItem {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("analyticsContext")
    private AnalyticsContext analyticsContext;
    /**
     * The null initializer stays when the JSON lacks spaces, so getSpaces can return null.
     */
    @SerializedName("spaces")
    private List<SpaceItem> spaces = null;
    @SerializedName("status")
    private String status;

    public final AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    public final List<SpaceItem> getSpaces() {
        return spaces;
    }

    public final String getType() {
        return type;
    }
}
