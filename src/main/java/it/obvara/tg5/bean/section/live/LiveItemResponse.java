/*
 * Wraps the "data" object of a live answer for Gson; getData returns it, or null when the key is
 * absent.
 */
package it.obvara.tg5.bean.section.live;

import com.google.gson.annotations.SerializedName;

public class LiveItemResponse {
    @SerializedName("data")
    LiveItemData data;

    public final LiveItemData getData() {
        return this.data;
    }



}
