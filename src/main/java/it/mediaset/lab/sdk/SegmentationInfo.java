/*
 * Immutable pair of context strings that Gson maps to and from the JSON keys userContext and
 * aresContext.
 */
package it.mediaset.lab.sdk;

import com.google.gson.annotations.SerializedName;

public class SegmentationInfo {
    @SerializedName("aresContext")
    private final String aresContext;
    @SerializedName("userContext")
    private final String userContext;

    /**
     * Takes userContext first, the reverse of the field declaration order.
     */
    public SegmentationInfo(String userContext, String aresContext) {
        this.userContext = userContext;
        this.aresContext = aresContext;
    }

    public String userContext() {
        return this.userContext;
    }

    public String aresContext() {
        return this.aresContext;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A null field prints as null inside the quotes, for example
        // SegmentationInfo{userContext='null', aresContext='x'}.
        sb.append("SegmentationInfo{userContext='").append(this.userContext);
        sb.append("', aresContext='").append(this.aresContext);
        sb.append("'}");
        return sb.toString();
    }
}
