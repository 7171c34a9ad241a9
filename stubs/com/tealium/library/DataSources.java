// Stand-in for the Tealium Android library's DataSources (com.tealium.library, not served): the
// in-memory (volatile) values and the persistent values of one instance.
package com.tealium.library;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataSources {
    // A map that takes null values, as the analytics kit writes a user's unset age as null.
    private final Map<String, Object> volatileDataSources = Collections.synchronizedMap(new HashMap<>());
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
