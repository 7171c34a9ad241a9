package core;

import java.util.HashMap;
import java.util.Map;

import remoteconfig.RemoteConfigComponent;

/**
 * Stand-in for the Firebase app's component registry (firebase-common's component runtime; the
 * Remote Config component it serves is not served), under the name the app's config reader uses:
 * the one registry of the process, holding the Remote Config component.
 */
public final class AppRegistry {
    private static AppRegistry instance;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private AppRegistry() {
        components.put(RemoteConfigComponent.class, new RemoteConfigComponent());
    }

    public static synchronized AppRegistry getInstance() {
        if (instance == null) {
            instance = new AppRegistry();
        }
        return instance;
    }

    /** The registered component of that type, or null when none is. */
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
