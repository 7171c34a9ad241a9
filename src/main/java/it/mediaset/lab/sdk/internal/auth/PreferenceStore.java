package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Completable;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Single;

import java.util.NoSuchElementException;

import it.mediaset.lab.sdk.internal.AutoValueAdapterFactory;

/**
 * Base for one SharedPreferences-backed value of type T; subclasses choose keys and serialization.
 */
public abstract class PreferenceStore<T> {

  public static final int DEFAULT_VERSION = 0;

  public final String prefsName;
  public final Gson gson;

  public final Context context;

  /**
   * Gson built here registers AutoValueAdapterFactory so value types can be read and written.
   */
  public PreferenceStore(Context context, String prefsName) {
    this.context = context;
    this.prefsName = prefsName;
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapterFactory(new AutoValueAdapterFactory());
    gson = gsonBuilder.create();
  }

  /**
   * This constructor always uses the "rti-lab-login-kit" file name together with the supplied
   * Gson.
   */
  public PreferenceStore(Context context, Gson gson) {
    this.context = context;
    this.prefsName = "rti-lab-login-kit";
    this.gson =  gson;
  }

  /**
   * The store's file, encrypted where the device allows it (see EncryptedPrefsProvider).
   */
  public final SharedPreferences preferences() {
    synchronized (EncryptedPrefsProvider.class) {
      if (EncryptedPrefsProvider.instance == null) {
        EncryptedPrefsProvider.instance = new EncryptedPrefsProvider();
      }
    }
    return EncryptedPrefsProvider.instance.getPreferences(context, prefsName);
  }

  /**
   * Reads the stored value on subscription; fails with NoSuchElementException when nothing is
   * stored or the value read back is not valid.
   */
  public final Single<T> loadStored() {
    return Single.defer(() -> {
      SharedPreferences prefs = preferences();
      if (!hasValue(prefs)) {
        return Single.error(new NoSuchElementException("Nothing stored in " + prefsName));
      }
      return read(prefs).filter(this::isValid).toSingle();
    });
  }

  /**
   * Writes a valid value, or clears the store for an invalid (e.g. null) one, on subscription.
   */
  public final Completable saveStored(T value) {
    return Completable.defer(() -> {
      SharedPreferences.Editor editor = preferences().edit();
      Completable change = isValid(value) ? write(editor, value) : clear(editor);
      return change.andThen(Completable.fromAction(editor::apply));
    });
  }

  public abstract Single<T> read(SharedPreferences prefs);

  public abstract Completable write(SharedPreferences.Editor editor, Object value);

  public abstract Completable clear(SharedPreferences.Editor editor);

  public abstract boolean hasValue(SharedPreferences preferences);

  /**
   * Tells callers whether a value read back is usable; each subclass defines the test.
   */
  public abstract boolean isValid(T value);
}
