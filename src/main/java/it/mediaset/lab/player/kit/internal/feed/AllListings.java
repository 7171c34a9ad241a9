package it.mediaset.lab.player.kit.internal.feed;

import com.google.gson.g_2;
import com.google.gson.m_2;

import annotations.a_2;

public final class AllListings {


    public AllListings(String guid, String id, String title, g_2 listings, m_2 stations) {
        this.guid = guid;
        this.id = id;
        this.title = title;
        this.listings = listings;
        this.stations = stations;
    }

    /**
     * Each field is bound to the JSON key named in its annotation.
     */
    @a_2("guid")
    public final String guid;
    @a_2("id")
    public final String id;
    @a_2("title")
    public final String title;
    /**
     * Unlike the fields above, these two are not final and can be replaced after construction.
     */
    @a_2("listings")
    public g_2 listings;
    @a_2("stations")
    public m_2 stations;
}
