package listener;

import com.google.firebase.remoteconfig.internal.b_2;

/**
 * Stand-in for Firebase Remote Config's listener of activated values read (not served; its
 * personalization uses it), under the name the app's config reader uses.
 */
public interface ParameterListener {
    void onParameterRead(String key, b_2 container);
}
