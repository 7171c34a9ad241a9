package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Single;
import io.reactivex.Completable;

import it.mediaset.lab.sdk.AuthResponse;

/**
 * Loads and saves one persisted value of type T.
 */
public interface TokenStateStore<T> {

  Single load();

  Completable save(T t);

  /**
   * The stored value as a response, as AuthManager2 reads it at start: empty when loading fails.
   */
  @SuppressWarnings("unchecked")
  default Single<AuthResponse<T>> read() {
    Single<T> loaded = load();
    return loaded.map(value -> AuthResponse.of(value)).onErrorReturnItem((AuthResponse<T>) AuthResponse.EMPTY);
  }

  /**
   * Clears the stored value (a null value is never valid, so saving it clears the store).
   */
  default Completable reset() {
    return save(null);
  }

}
