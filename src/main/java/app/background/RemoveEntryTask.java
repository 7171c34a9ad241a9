package app.background;

public final class RemoveEntryTask implements Runnable {

  public final Object owner;
  public final int key;

  public RemoveEntryTask(Object owner, int key) {
    this.owner = owner;
    this.key = key;
  }

  @Override
  public final void run() {
    // Was media3-session's own lambda of its package-private MediaControllerImplBase.
    throw new UnsupportedOperationException();
  }
}
