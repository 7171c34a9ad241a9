/*
 * Persists a pair of synthetic user info and its timestamp in the ovp-user-info preferences file
 * through PreferenceStore's load and save flows. Saving a pair with both parts set writes the JSON
 * and the timestamp; saving a null or partial pair clears the store instead. Reads go through
 * SyntheticUserInfoLoader, and hasValue checks the same JSON key that the loader needs.
 */
package it.mediaset.lab.sdk.internal.auth;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.login.kit.ClearUserInfoTask;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;

public final class SyntheticUserInfoStore extends PreferenceStore implements TokenStateStore {

  public static final int DEFAULT_VALUE = 0;

  public SyntheticUserInfoStore(Context context) {
    super(context, "ovp-user-info");
  }

  @Override
  public final boolean isValid(Object value) {
    androidx.core.util.Pair pair = (androidx.core.util.Pair) value;
    // Both halves must be set, so a pair with a null timestamp counts as invalid; saving it clears
    // the store, and loading it fails.
    return pair != null && pair.first != null && pair.second != null;
  }

  @Override
  public final Completable save(Object value) {
    androidx.core.util.Pair syntheticUserInfoLongPair = (androidx.core.util.Pair) value;
    try {
      // The lock covers only building the deferred Completable that saveStored returns; the write
      // itself runs later, when that Completable is subscribed.
      synchronized (SyntheticUserInfoStore.this) {
        return saveStored(syntheticUserInfoLongPair);
      }
    } catch (Exception ex) {
      return Completable.error(ex);
    }
  }

  @Override
  public final Single load() {
    return loadStored();
  }

  @Override
  public final Completable clear(SharedPreferences.Editor editor) {
    // Clearing is handed to ClearUserInfoTask with this editor, and PreferenceStore applies the
    // editor after that Completable completes.
    ClearUserInfoTask clearUserInfoTask = new ClearUserInfoTask(1, editor);
    return Completable.fromCallable(clearUserInfoTask);
  }

  @Override
  public final boolean hasValue(SharedPreferences preferences) {
    return preferences.getString("syntheticUserInfo", null) != null;
  }

  @Override
  public final Completable write(SharedPreferences.Editor editor, Object value) {
    // The timestamp is cast to Long inside the action, so a pair whose second part has another
    // type fails when the write runs. commit writes at once, before PreferenceStore's later apply
    // of the same editor.
    androidx.core.util.Pair pair = (androidx.core.util.Pair) value;
    // The keys SyntheticUserInfoLoader reads back.
    return Completable.fromAction(() -> editor
        .putString("syntheticUserInfo", gson.toJson(pair.first))
        .putLong("syntheticUserInfoTimestamp", (Long) pair.second)
        .commit());
  }

  @Override
  public final Single<androidx.core.util.Pair<SyntheticUserInfo, Long>> read(SharedPreferences prefs) {
    SyntheticUserInfoLoader loadTask = new SyntheticUserInfoLoader(this, prefs);
    return Single.fromCallable(loadTask);
  }
}
