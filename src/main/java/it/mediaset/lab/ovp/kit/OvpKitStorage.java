/*
 * Persists one Location as a JSON string under a single key of a private preferences file, and
 * reads it back with the same Gson instance. The preferences are fetched from the context on every
 * call, so nothing is cached here; each store overwrites the earlier value.
 */
package it.mediaset.lab.ovp.kit;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.Location;

/**
 * <p>Keeps the user's last known location between runs, as JSON in the kit's preferences.</p>
 */
public class OvpKitStorage {

  private static final String PREFS_NAME = "ovp-storage";
  private static final String KEY_LOCATION = "location";

  private final Context context;
  private final Gson gson;

  public OvpKitStorage(Context context, Gson gson) {
    this.context = context;
    this.gson = gson;
  }

  private SharedPreferences getSharedPreferences() {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Replaces the stored location; fails when the write is not committed.
   */
  public void storeLocation(Location location) {
    // commit() writes synchronously and returns false when the write fails, and that failure is
    // turned into an exception.
    if (!getSharedPreferences().edit().putString(KEY_LOCATION, gson.toJson(location, Location.class)).commit()) {
      throw new IllegalStateException("cannot store location");
    }
  }

  /**
   * @return the stored location, or an empty response when none was stored.
   */
  public AuthResponse<Location> readLocation() {
    // A null default marks the never-stored case, which then gives an empty AuthResponse.
    final String json = getSharedPreferences().getString(KEY_LOCATION, null);
    return AuthResponse.ofNullable(json == null ? null : gson.fromJson(json, Location.class));
  }
}
