/*
 * Keeps the cast application id in a named private SharedPreferences file and mirrors it in a
 * BehaviorSubject. Preferences are opened lazily with double-checked locking. The first
 * subscription to castApplicationId seeds the subject from storage, or "" if nothing was saved.
 * save writes the id to preferences and pushes it, so current subscribers see it. Both paths lock
 * on the instance, so seeding and saving cannot interleave.
 */
package it.mediaset.lab.player.kit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Basic implementation of the {@link CastApplicationIdStorage} storing the
 * cast application id into {@link SharedPreferences}.
 */
class SharedPrefsCastAppIdStorage implements CastApplicationIdStorage {

  private static final String TAG = "SharedPrefsCastAppIdStorage";

  // key value to store the cast application id
  static final String CAST_APP_ID_KEY = "castAppIdKey";

  /**
   * Replays the latest id to each new subscriber and emits again on every save.
   */
  final BehaviorSubject<String> castApplicactionIdSubject =
      BehaviorSubject.create();

  final Context context;
  final String name;

  private static final String EMPTY_STRING = "";

  /**
   * volatile lets threads that skip the synchronized block see a fully assigned reference in the
   * double-checked lazy init.
   */
  volatile SharedPreferences sharedPreferences;

  SharedPrefsCastAppIdStorage(
      @NonNull Context context,
      @NonNull String name) {
    this.context = context;
    this.name = name;
  }

  private String readCastApplicationIdFromPrefs() {
    String idString = getSharedPreferences().getString(CAST_APP_ID_KEY,
        EMPTY_STRING);
    return idString;
  }

  private SharedPreferences getSharedPreferences() {
    if (sharedPreferences == null) {
      synchronized (this) {
        if (sharedPreferences == null) {
          sharedPreferences =
              context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
      }
    }
    return sharedPreferences;
  }

  @Override
  public Observable<String> castApplicationId() {
    // defer postpones the preference read until subscription. The hasValue check means storage is
    // read at most once per instance; later subscribers get the cached value.
    return Observable.defer(() -> {
      synchronized(SharedPrefsCastAppIdStorage.this) {
        if (!castApplicactionIdSubject.hasValue()) {
          castApplicactionIdSubject.onNext(readCastApplicationIdFromPrefs());
        }
      }
      return castApplicactionIdSubject;
    });
  }

  @SuppressLint("ApplySharedPref")
  @Override
  public Completable save(String castApplicationId) {
    return Completable.create(e -> {
      try {
        synchronized(SharedPrefsCastAppIdStorage.this) {
          SharedPreferences.Editor editor = getSharedPreferences().edit();
          // A null or empty id is not written, so the stored id stays, yet the subject still emits
          // it: save("") leaves storage unchanged while subscribers receive "".
          if (!TextUtils.isEmpty(castApplicationId)) {
            editor.putString(CAST_APP_ID_KEY, castApplicationId);
          }
          // apply commits to memory at once and writes to disk asynchronously, so completion does
          // not guarantee the value is on disk.
          editor.apply();

          Log.d(TAG, "castApplicationId: saveValue: " + castApplicationId);
          castApplicactionIdSubject.onNext(castApplicationId);
        }
        e.onComplete();
      } catch (Exception ex) {
        // tryOnError does not throw if the subscriber has already disposed.
        e.tryOnError(ex);
      }
    });
  }
}
