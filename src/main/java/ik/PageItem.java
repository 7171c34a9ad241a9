package ik;

import annotations.JsonName;
import analytics.AnalyticsContext;

import java.util.List;

/**
 * A page of the response; fields are private and read through getters, while id and status have no
 * getter.
 */
public class PageItem {

    @JsonName("id")
    private String id;
    @JsonName("type")
    private String type;
    @JsonName("analyticsContext")
    private AnalyticsContext analyticsContext;
    /**
     * Null when the page has no spaces key.
     */
    @JsonName("spaces")
    private List<SpaceItem> spaces = null;
    @JsonName("status")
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
