package it.mediaset.lab.login.kit;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Holds the context, Gson and the fixed name "rti-lab-login-kit".
 */
public final class LoginPreferencesStore implements LoginPreferencesSource {
    public static final int VERSION = 0;
    public final Context context;
    public final Gson gson;
    public final String preferencesName;
    /**
     * Volatile so that a value set on one thread is seen by the others.
     */
    public volatile SharedPreferences preferences;

    public LoginPreferencesStore(Context context, Gson gson) {
        this.context = context;
        this.preferencesName = "rti-lab-login-kit";
        this.gson = gson;
    }
}
