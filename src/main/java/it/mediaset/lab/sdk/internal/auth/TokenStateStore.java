package it.mediaset.lab.sdk.internal.auth;

/**
 * Loads and saves one persisted value of type T.
 */
public interface TokenStateStore<T> {

  io.reactivex.internal.operators.single.c_2 load();

  io.reactivex.b_2 save(T t);

}
