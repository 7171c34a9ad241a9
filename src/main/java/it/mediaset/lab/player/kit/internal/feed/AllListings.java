/*
 * Gson model of a feed record: guid, id and title are fixed at construction, while listings and
 * stations are kept as raw, untyped JSON trees.
 */
package it.mediaset.lab.player.kit.internal.feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

public final class AllListings {


    public AllListings(String guid, String id, String title, JsonArray listings, JsonObject stations) {
        this.guid = guid;
        this.id = id;
        this.title = title;
        this.listings = listings;
        this.stations = stations;
    }

    @SerializedName("guid")
    public final String guid;
    @SerializedName("id")
    public final String id;
    @SerializedName("title")
    public final String title;
    /**
     * This field and stations are not final, so they can be replaced after construction.
     */
    @SerializedName("listings")
    public JsonArray listings;
    @SerializedName("stations")
    public JsonObject stations;
}
