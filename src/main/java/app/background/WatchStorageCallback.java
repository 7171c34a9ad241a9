package app.background;

/**
 * What storage and key hold depends on which interface method is called. Each method casts them to
 * its own types.
 */
public final class WatchStorageCallback {

  public final Object storage;
  public final Object key;

  public WatchStorageCallback(Object storage, Object key) {
    this.storage = storage;
    this.key = key;
  }

  public final void a(Object emitter) {
    // LocalContinueWatchStorage.delete runs this removal as its own lambda (remove is private).
    throw new UnsupportedOperationException();
  }

  public final void accept(Object obj) {
    // Was media3-session's own lambda of its package-private MediaSessionLegacyStub.
    throw new UnsupportedOperationException();
  }

  public final Object execute() {
    // Was Firebase datatransport's own upload step over its package-private event store.
    throw new UnsupportedOperationException();
  }
}
