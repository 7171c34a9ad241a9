/*
 * Holds one station record read from JSON, with each field bound to its JSON key by
 * @SerializedName, and gives a readable text form through toString. Fields whose keys carry the
 * mediasetstation$ prefix keep the dollar sign in their Java names too. Every field except
 * thumbnails is final.
 */
package it.mediaset.lab.sdk.internal.feed;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A station entry of the feed.
 */
public final class Station {

    @SerializedName("callSign")
    public final String callSign;
    @SerializedName("guid")
    public final String guid;
    @SerializedName("id")
    public final String id;
    @SerializedName("title")
    public final String title;
    /**
     * This is a boxed Long, so it is null when the key is absent.
     */
    @SerializedName("updated")
    public final Long updated;
    /**
     * Kept as a raw JsonObject rather than typed objects, so callers read its members themselves.
     * It is not final, so it can be replaced after construction.
     */
    @SerializedName("thumbnails")
    public JsonObject thumbnails;
    /**
     * Declared as ArrayList, so a caller must pass that concrete type to the constructor.
     */
    @SerializedName("mediasetstation$channelPool")
    public final ArrayList<String> mediasetstation$channelPool;
    @SerializedName("mediasetstation$comscoreChId")
    public final String mediasetstation$comscoreChId;
    @SerializedName("mediasetstation$comscoreChNa")
    public final String mediasetstation$comscoreChNa;
    @SerializedName("mediasetstation$comscoreVodChId")
    public final String mediasetstation$comscoreVodChId;

    public Station(String callSign, String guid, String id, String title, Long updated, JsonObject thumbnails, ArrayList<String> mediasetstation$channelPool, String mediasetstation$comscoreChId, String mediasetstation$comscoreChNa, String mediasetstation$comscoreVodChId) {
        this.callSign = callSign;
        this.guid = guid;
        this.id = id;
        this.title = title;
        this.updated = updated;
        this.thumbnails = thumbnails;
        this.mediasetstation$channelPool = mediasetstation$channelPool;
        this.mediasetstation$comscoreChId = mediasetstation$comscoreChId;
        this.mediasetstation$comscoreChNa = mediasetstation$comscoreChNa;
        this.mediasetstation$comscoreVodChId = mediasetstation$comscoreVodChId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while number, list and object fields are
        // not. A null string prints as 'null' inside quotes, for example callSign='null'.
        return
                "Station{" +
                        "callSign='" + callSign + '\'' +
                        ", guid='" + guid + '\'' +
                        ", id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        ", updated=" + updated +
                        ", thumbnails=" + thumbnails +
                        ", mediasetstation$channelPool=" + mediasetstation$channelPool +
                        ", mediasetstation$comscoreChId='" + mediasetstation$comscoreChId + '\'' +
                        ", mediasetstation$comscoreChNa='" + mediasetstation$comscoreChNa + '\'' +
                        ", mediasetstation$comscoreVodChId='" + mediasetstation$comscoreVodChId + '\'' +
                        '}';
    }
}
