package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.Single;
import io.reactivex.Completable;

/**
 * Loads and saves one persisted value of type T.
 */
public interface TokenStateStore<T> {

  Single load();

  Completable save(T t);

}
