// Stand-in for the comScore streaming SDK's PlaybackSession (com.comscore.streaming, not served):
// keeps the asset and labels it is given; reports nothing.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public final class PlaybackSession {
    private final Map<String, String> asset = new HashMap<>();
    private final Map<String, String> labels = new HashMap<>();

    PlaybackSession() {
    }

    public void setAsset(Map<String, String> metadata) {
        asset.clear();
        asset.putAll(metadata);
    }

    public void setLabels(Map<String, String> metadata) {
        labels.putAll(metadata);
    }
}
