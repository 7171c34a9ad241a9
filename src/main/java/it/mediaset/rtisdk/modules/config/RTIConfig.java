/*
 * Holds the older SDK's settings in one static ConcurrentHashMap shared by all threads; being a
 * ConcurrentHashMap, it rejects null keys and values.
 */
package it.mediaset.rtisdk.modules.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Configuration of the older SDK: values by key ("vod.player.metainfo.url", "nielsen.appId",
 * "rti.polling.resource", ...); a key that was never set reads as null.
 */
public final class RTIConfig {
    public static final Map<String, Object> configuration = new ConcurrentHashMap<>();

    private RTIConfig() {
    }
}
