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
    // Was Firebase datatransport's own lambda over its package-private SQLite event store.
    throw new UnsupportedOperationException();
  }

  public final Object onComplete(Object obj) {
    // Was Firebase Messaging's own token-store lambda; that library is not served.
    throw new UnsupportedOperationException();
  }

  public final Object apply(Object connectionObj) {
    // Was media3-session's own lambda over its package-private connection manager.
    throw new UnsupportedOperationException();
  }
}
