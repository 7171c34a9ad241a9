package app.background;

public final class ConnectionRequestTask implements Runnable {

  public final int mode;
  public final Object owner;
  public final Object client;
  public final Object request;
  public final Object extra;

  public ConnectionRequestTask(Object owner, Object client, Object request, Object extra, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.client = client;
    this.request = request;
    this.extra = extra;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        // Was a library's own lambda over media3-session's package-private controller impl
        // (MediaControllerImplBase) sending a custom command.
        throw new UnsupportedOperationException();
      default:
        // Was media3-session's own connect step of its package-private MediaSessionStub and
        // ConnectedControllersManager.
        throw new UnsupportedOperationException();
    }
  }
}
