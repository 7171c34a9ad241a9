package it.obvara.tg5.bean.section.live;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" block of the live endpoint's answer: the address of the live stream.
 */
public class LiveItemData {
    @SerializedName("content")
    String content;

    public final String getContent() {
        return this.content;
    }
}
