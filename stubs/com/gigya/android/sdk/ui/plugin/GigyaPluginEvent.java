/*
 * Stand-in for the Gigya Android SDK (not served): one event of a screen set, as a map.
 */
package com.gigya.android.sdk.ui.plugin;

import java.util.HashMap;
import java.util.Map;

public class GigyaPluginEvent {

    private final Map<String, Object> eventMap;

    public GigyaPluginEvent(Map<String, Object> eventMap) {
        this.eventMap = eventMap != null ? eventMap : new HashMap<>();
    }

    public Map<String, Object> getEventMap() {
        return eventMap;
    }
}
