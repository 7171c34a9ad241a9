package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Single;
import io.reactivex.Completable;

/**
 * Loads and saves one persisted value of type T.
 */
public interface TokenStateStore<T> {

  Single load();

  Completable save(T t);

  /**
   * Clears the stored value (a null value is never valid, so saving it clears the store).
   */
  default Completable reset() {
    return save(null);
  }

}
