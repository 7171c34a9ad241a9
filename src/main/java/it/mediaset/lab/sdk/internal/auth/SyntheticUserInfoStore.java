package it.mediaset.lab.sdk.internal.auth;

import android.content.Context;
import android.content.SharedPreferences;

import editors.UserInfoWriteTask;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.login.kit.ClearUserInfoTask;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;

import loaders.UserInfoLoader;

import writers.SyntheticUserInfoWriter;

/**
 * Keeps synthetic user info and its timestamp as a pair in the "ovp-user-info" file.
 */
public final class SyntheticUserInfoStore extends PreferenceStore implements TokenStateStore {

  public static final int DEFAULT_VALUE = 0;

  public SyntheticUserInfoStore(Context context) {
    super(context, "ovp-user-info");
  }

  @Override
  public final boolean isValid(Object value) {
    b2.c_2 pair = (b2.c_2) value;
    // Valid only when the pair and both its parts are non-null.
    return pair != null && pair.a != null && pair.b != null;
  }

  @Override
  public final Completable save(Object value) {
    b2.c_2 syntheticUserInfoLongPair = (b2.c_2) value;
    try {
      // The lock covers only building the deferred completable, not the write it later performs.
      synchronized (SyntheticUserInfoStore.this) {
        SyntheticUserInfoWriter syntheticUserInfoWriter = new SyntheticUserInfoWriter(1, this, syntheticUserInfoLongPair);
        return new io.reactivex.internal.operators.completable.c_2(syntheticUserInfoWriter);
      }
    } catch (Exception ex) {
      return Completable.error(ex);
    }
  }

  @Override
  public final io.reactivex.internal.operators.single.c_2 load() {
    return new io.reactivex.internal.operators.single.c_2<>(new UserInfoLoader(4, this));
  }

  @Override
  public final io.reactivex.internal.operators.completable.h_2 clear(SharedPreferences.Editor editor) {
    ClearUserInfoTask clearUserInfoTask = new ClearUserInfoTask(1, editor);
    return new io.reactivex.internal.operators.completable.h_2(clearUserInfoTask);
  }

  @Override
  public final boolean hasValue(SharedPreferences preferences) {
    // Presence depends on the JSON key alone; the timestamp is not checked.
    return preferences.getString("syntheticUserInfo", null) != null;
  }

  @Override
  public final io.reactivex.internal.operators.completable.h_2 write(SharedPreferences.Editor editor, Object value) {
    b2.c_2 pair = (b2.c_2) value;
    UserInfoWriteTask userInfoWriteTask = new UserInfoWriteTask(this, editor, pair, 1);
    return new io.reactivex.internal.operators.completable.h_2(userInfoWriteTask);
  }

  @Override
  public final Single<b2.c_2<SyntheticUserInfo, Long>> read(SharedPreferences prefs) {
    SyntheticUserInfoLoader loadTask = new SyntheticUserInfoLoader(this, prefs);
    return new io.reactivex.internal.operators.single.r_2<>(loadTask);
  }
}
