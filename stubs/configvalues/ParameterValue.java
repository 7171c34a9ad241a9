package configvalues;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * Stand-in for Firebase Remote Config's value implementation (not served), under the name the
 * app's config reader uses: the string read and where it came from (2 activated, 1 default, 0
 * neither).
 */
public final class ParameterValue extends FirebaseRemoteConfigValue {
    public final int source;

    public ParameterValue(String value, int source) {
        super(value);
        this.source = source;
    }
}
