package app.background;

/**
 * Sends the payload as a bundle. Both toBundle and the send flag are always passed true.
 */
public final class BundleDeliveryTask {

  public final Object owner;
  public final Object payload;

  public BundleDeliveryTask(Object owner, Object payload) {
    this.owner = owner;
    this.payload = payload;
  }

  public final void deliver(Object service, int callbackId) {
    // Was media3-session's own lambda of its package-private MediaControllerImplBase.
    throw new UnsupportedOperationException();
  }
}
