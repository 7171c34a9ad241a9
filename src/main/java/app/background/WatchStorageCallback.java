/*
 * Two untyped fields serve three callbacks by cast. The completable source deletes the
 * continue-watch entry for the key through the storage's emitDelete. The guarded call loads events
 * for a query from the loader's event store.
 */
package app.background;

import it.mediaset.lab.ovp.kit.internal.LocalContinueWatchStorage;

public final class WatchStorageCallback implements util.ResultListener, sync.Guard.WatchStorageCallback2, io.reactivex.e_2 {

  public final Object storage;
  public final Object key;

  public WatchStorageCallback(Object storage, Object key) {
    this.storage = storage;
    this.key = key;
  }

  @Override
  public final void a(io.reactivex.internal.operators.completable.b_2.a_2 emitter) {
    LocalContinueWatchStorage.emitDelete((LocalContinueWatchStorage) storage, (String) key, emitter);
  }

  @Override
  public final void accept(Object obj) {
    ServiceConnection.ServiceHelper listener = (ServiceConnection.ServiceHelper) storage;
    SessionManager.Listener callbacks = (SessionManager.Listener) obj;
    SessionManager sessionManager = listener.this$0.sessionManager;
    callbacks.getClass();
  }

  @Override
  public final Object execute() {
    upload.ContentLoader loader = (upload.ContentLoader) storage;
    runtime.ContentQuery query = (runtime.ContentQuery) key;
    // Events are loaded synchronously and returned as they come from the store.
    return loader.eventStore.loadEvents(query);
  }
}
