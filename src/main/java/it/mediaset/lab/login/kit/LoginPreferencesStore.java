/*
 * Keeps the login kit's segmentation as Gson JSON in the private SharedPreferences file
 * "rti-lab-login-kit". The file is opened on first access and reused after that. Reading when
 * nothing is stored throws NoSuchElementException, and writing null removes the key.
 */
package it.mediaset.lab.login.kit;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import it.mediaset.lab.login.kit.model.RTILabSegmentation;

import java.util.NoSuchElementException;

public final class LoginPreferencesStore implements LoginPreferencesSource {
    public static final int VERSION = 0;
    public final Context context;
    public final Gson gson;
    public final String preferencesName;
    /**
     * The field is volatile so other threads see the opened instance. Two threads racing on first
     * access may both call getSharedPreferences, which returns the same instance for the same
     * name.
     */
    public volatile SharedPreferences preferences;

    public LoginPreferencesStore(Context context, Gson gson) {
        this.context = context;
        this.preferencesName = "rti-lab-login-kit";
        this.gson = gson;
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * The stored segmentation; fails when none is stored.
     */
    public RTILabSegmentation getSegmentation() {
        String json = getPreferences().getString("segmentation", null);
        if (json == null) {
            throw new NoSuchElementException("no stored segmentation");
        }
        // Gson rebuilds an RTILabSegmentation from the stored string; malformed JSON makes
        // fromJson throw.
        return gson.fromJson(json, RTILabSegmentation.class);
    }

    /**
     * Stores the segmentation, or removes the stored one when null.
     */
    public void setSegmentation(RTILabSegmentation segmentation) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (segmentation == null) {
            editor.remove("segmentation");
        } else {
            editor.putString("segmentation", gson.toJson(segmentation, RTILabSegmentation.class));
        }
        // apply makes the change visible to later reads at once but writes it to disk
        // asynchronously.
        editor.apply();
    }
}
