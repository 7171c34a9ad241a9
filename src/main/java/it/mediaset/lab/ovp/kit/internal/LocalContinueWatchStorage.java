/*
 * Persists continue-watch entries as JSON strings in a private SharedPreferences file, keyed by
 * each entry's guid. Reads and writes are exposed as RxJava Completable and Single sources. Gson
 * converts LocalContinueWatchData to and from JSON in set, get and getAll. The preferences object
 * is opened lazily on first use and shared by all operations. Writes through set and delete are
 * queued with apply, while clear uses a synchronous commit.
 */
package it.mediaset.lab.ovp.kit.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import it.mediaset.lab.sdk.internal.LocalContinueWatchData;
import it.mediaset.lab.sdk.AuthResponse;

import java.util.List;
import java.util.Map;

public class LocalContinueWatchStorage {

  private final Context context;
  private final Gson gson;
  /**
   * Volatile so that the double-checked lazy initialisation in getSharedPreferences publishes the
   * opened instance across threads.
   */
  private volatile SharedPreferences sharedPreferences;

  private static final String PREFS_NAME = "ovp-localContinueWatch";

  public LocalContinueWatchStorage(Context context, Gson gson) {
    this.context = context;
    this.gson = gson;
  }

  private SharedPreferences getSharedPreferences() {
    if (sharedPreferences == null) {
      synchronized (this) {
        if (sharedPreferences == null) {
          sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
      }
    }
    return sharedPreferences;
  }

  public Completable clear() {
    // The commit runs on subscription. A false result is filtered out and ignoreElement completes
    // either way, so only an exception from commit surfaces as an error.
    return Single
        .fromCallable(this::clearAll)
        .filter(LocalContinueWatchStorage::checkCleared)
        .ignoreElement();
  }

  private Boolean clearAll() throws Exception {
    return getSharedPreferences()
        .edit()
        .clear()
        .commit();
  }

  private static boolean checkCleared(Boolean wasCleared) throws Exception {
    return wasCleared;
  }

  public Completable delete(final String guid) {
    return Completable.create(emitter -> remove(guid, emitter));
  }

  private void remove(String guid, CompletableEmitter emitter) throws Exception {
    // apply() queues the write and returns at once, so completion does not mean the data is on
    // disk. An exception thrown here is routed to the emitter's error by Completable.create.
    getSharedPreferences()
        .edit()
        .remove(guid)
        .apply();
    emitter.onComplete();
  }

  public Single<AuthResponse<LocalContinueWatchData>> get(String guid) {
    return Single.create(emitter -> fetch(guid, emitter));
  }

  private void fetch(String guid, SingleEmitter<AuthResponse<LocalContinueWatchData>> emitter)
      throws Exception {
    SharedPreferences preferences = getSharedPreferences();
    try {
      // A guid with no entry yields null, which Gson turns into a null cwData that is passed on to
      // AuthResponse.of.
      String jsonEntry = preferences.getString(guid, null);
      LocalContinueWatchData cwData = gson.fromJson(jsonEntry, LocalContinueWatchData.class);
      emitter.onSuccess(AuthResponse.of(cwData));
    } catch (Exception e) {
      emitter.onError(e);
    }
  }

  public Single<List<LocalContinueWatchData>> getAll() {
    // defer reads the whole map at subscription rather than at assembly, and each entry becomes
    // one parsed item. An empty file gives an empty list.
    return Observable
        .defer(() -> Single.just(getSharedPreferences().getAll()).flattenAsObservable(all -> all.entrySet()))
        .map(this::parse)
        .toList();
  }

  /**
   * The per-entry step of {@link #getAll()} under the name the shared callbacks use, as
   * {@link #parse}.
   */
  public static LocalContinueWatchData toContinueWatch(LocalContinueWatchStorage storage, Map.Entry<String, ?> entry) throws Exception {
    return storage.parse(entry);
  }

  private LocalContinueWatchData parse(Map.Entry<String, ?> entry) throws Exception {
    // The cast expects every stored value to be a String, as entries written by set are. Any other
    // type fails the stream with ClassCastException.
    return gson.fromJson((String) entry.getValue(), LocalContinueWatchData.class);
  }

  public Completable set(LocalContinueWatchData data) {
    return Completable.create(s -> store(data, s));
  }

  private void store(LocalContinueWatchData data, CompletableEmitter emitter) throws Exception {
    try {
      // Locks the same monitor as the lazy initialisation of the preferences.
      synchronized (this) {
        getSharedPreferences().edit().putString(data.guid(), gson.toJson(data)).apply();
      }
      emitter.onComplete();
    } catch (Exception e) {
      emitter.onError(e);
    }
  }
}
