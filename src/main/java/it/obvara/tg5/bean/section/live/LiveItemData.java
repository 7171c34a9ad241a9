/*
 * Gson model filled from the live answer's JSON by the serialized names; the two getters only read
 * the fields back.
 */
package it.obvara.tg5.bean.section.live;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" block of the live endpoint's answer: the call sign of the live channel and the address
 * of its stream.
 */
public class LiveItemData {
    /**
     * Null when the answer has no callSign key, since Gson then assigns nothing.
     */
    @SerializedName("callSign")
    String callSign;

    @SerializedName("content")
    String content;

    public final String getCallSign() {
        return this.callSign;
    }

    public final String getContent() {
        return this.content;
    }
}
