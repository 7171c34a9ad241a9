package configvalues;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;

import java.util.HashSet;
import java.util.concurrent.Executor;

import listener.ParameterListener;

/**
 * Stand-in for Firebase Remote Config's parameter reader (not served), under the name the app's
 * config reader uses: the activated and the default configs it reads a key from, in that order,
 * and the listeners told of each activated value read (none registers here), on the executor.
 */
public final class ParameterHandler {
    public final ConfigCacheClient activatedCache = new ConfigCacheClient();
    public final ConfigCacheClient defaultsCache = new ConfigCacheClient();
    public final HashSet<ParameterListener> listeners = new HashSet<>();
    public final Executor executor;

    public ParameterHandler(Executor executor) {
        this.executor = executor;
    }
}
