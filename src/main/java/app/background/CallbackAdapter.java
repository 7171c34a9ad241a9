package app.background;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Adapter for several callback interfaces at once. What target, context and manager hold depends
 * on which method is called, and each method casts them, so a mismatched instance throws
 * ClassCastException.
 */
public final class CallbackAdapter implements ObservableOnSubscribe<Object> {

  public final Object target;
  public final Object context;
  public final Object manager;

  public CallbackAdapter(Object target, Object context, Object manager) {
    this.target = target;
    this.context = context;
    this.manager = manager;
  }

  /**
   * Registers a network callback that feeds the given emitter, using a NetworkRequest built with
   * the builder's defaults.
   */
  @Override
  public final void subscribe(ObservableEmitter<Object> emitter) {
    // What the library steps of this method did:
    // The callback is stored on the holder before registration, so the holder keeps a reference to
    // the exact instance that was registered.
    // Was ReactiveNetwork's own lambda; its strategy keeps the network callback in a private field.
    throw new UnsupportedOperationException();
  }

  public final void accept(Object event) {
    // Was media3-session's own lambda over its package-private session stub and listener.
    throw new UnsupportedOperationException();
  }

  /**
   * Turns rows of (backend name, drop reason code, dropped count) into ClientMetrics. Entries
   * already in the map are kept and included in the result.
   */
  public final Object mapCursor(Object cursorObj) {
    // What the library steps of this method did:
    // Codes 1 to 6 map to specific reasons. 0 and any unlisted code become REASON_UNKNOWN, and
    // only unlisted codes are logged.
    // A backend's list is created on its first row, so several rows for one backend accumulate
    // in one list.
    // The metrics entry wraps the same list in an unmodifiable view rather than a copy.
    // Appends to the builder's list, so a builder that already holds entries keeps them.
    // The database size is the page count times the page size. For example, 500 pages of 4096
    // bytes give 2,048,000 bytes.
    // The reported limit is always EventStoreConfig.DEFAULT.maxSizeBytes.
    // Was Firebase datatransport's own lambda over its package-private SQLite event store.
    throw new UnsupportedOperationException();
  }

  public final Object onComplete(Object obj) {
    // What the library steps of this method did:
    // The shared store is created lazily under the class lock, so concurrent callers get a single
    // instance.
    // The "[DEFAULT]" app uses an empty prefix. Other apps use their persistence key, which keeps
    // their entries apart.
    // The version is computed once on first use, under the state's own lock.
    // Locking on the store keeps the read-modify-write of this entry from interleaving with other
    // writers.
    // The key has the form prefix|T|entity|*. For the default app and entity "123", this gives
    // "|T|123|*".
    // commit() writes synchronously before the broadcast below.
    // The broadcast is sent only when there was no cached entry or the token changed, and only for
    // the "[DEFAULT]" app.
    // Was Firebase Messaging's own token-store lambda; that library is not served.
    throw new UnsupportedOperationException();
  }

  public final Object apply(Object connectionObj) {
    // Was media3-session's own lambda over its package-private connection manager.
    throw new UnsupportedOperationException();
  }
}
