package remoteconfig;

import java.util.concurrent.Executor;

import configvalues.ParameterHandler;

/**
 * Stand-in for Firebase Remote Config's instance (not served), under the name the app's config
 * reader uses; {@link com.google.firebase.remoteconfig.FirebaseRemoteConfig} is this instance.
 * Its values are read through {@link #parameterHandler}; its work runs on {@link #executor}.
 */
public class RemoteConfig {
    public final Executor executor;
    public final ParameterHandler parameterHandler;

    protected RemoteConfig(Executor executor) {
        this.executor = executor;
        this.parameterHandler = new ParameterHandler(executor);
    }
}
