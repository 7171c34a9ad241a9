package remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Stand-in for Firebase Remote Config's component (not served), under the name the app's config
 * reader uses: it makes the Remote Config instances; the default one is
 * {@link FirebaseRemoteConfig#getInstance()}.
 */
public final class RemoteConfigComponent {
    public RemoteConfig getDefault() {
        return FirebaseRemoteConfig.getInstance();
    }
}
