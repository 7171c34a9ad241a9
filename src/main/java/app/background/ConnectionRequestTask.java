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
    // What the library steps of this method did:
    // When not connected, an empty command set is searched, so nothing is found.
    // Picks the first command with code 0 whose action equals the package name.
    // Connection state is read again before sending, since it may have changed since the
    // first lookup.
    // When disconnected, the result is an already completed task with code -100 instead
    // of a send.
    // The request leaves the pending set first, even if the manager is released below.
    // Untrusted rejected requests return here, and the finally block then tells the
    // controller to disconnect.
    // Trusted requests that were rejected still connect, but with empty session and player
    // commands.
    // A repeated request is only logged and still registered again.
    // Released is checked again because time has passed since the first check, after
    // onConnect and state construction.
    // Controllers in the same process get the state through a binder instead of a full
    // bundle.
    // Controllers in the same process get the state through a binder instead of a full bundle.
    // Other controllers get a bundle built for the interface version they announced.
    // Set only after onConnected succeeds. Any earlier return or exception leaves it
    // false.
    // The controller is gone; it is told to disconnect below.
    // Every path that did not connect sends onDisconnected(0). Its RemoteException is
    // ignored, since the controller is already unreachable.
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
