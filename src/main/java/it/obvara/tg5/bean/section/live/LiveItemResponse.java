package it.obvara.tg5.bean.section.live;

import annotations.JsonName;

/**
 * Wrapper whose "data" key holds the payload.
 */
public class LiveItemResponse {
    @JsonName("data")
    LiveItemData data;

    public final LiveItemData getData() {
        return this.data;
    }



}
