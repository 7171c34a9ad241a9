package app.background;

/**
 * Sends a fixed sequence number to the remote service for the given callback id.
 */
public final class SequenceDeliveryTask {

  public final Object owner;
  public final long sequence;

  public SequenceDeliveryTask(Object owner, long sequence) {
    this.owner = owner;
    this.sequence = sequence;
  }

  public final void deliver(Object service, int callbackId) {
    // Was media3-session's own lambda of its package-private MediaControllerImplBase.
    throw new UnsupportedOperationException();
  }
}
