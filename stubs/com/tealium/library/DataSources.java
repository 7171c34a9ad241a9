// Stand-in for the Tealium Android library's DataSources (com.tealium.library, not served): the
// in-memory (volatile) values and the persistent values of one instance.
package com.tealium.library;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataSources {
    private final Map<String, Object> volatileDataSources = new ConcurrentHashMap<>();
    private final SharedPreferences persistentDataSources;

    DataSources(SharedPreferences persistentDataSources) {
        this.persistentDataSources = persistentDataSources;
    }

    public Map<String, Object> getVolatileDataSources() {
        return volatileDataSources;
    }

    public SharedPreferences getPersistentDataSources() {
        return persistentDataSources;
    }
}
