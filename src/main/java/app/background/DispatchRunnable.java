package app.background;

public final class DispatchRunnable implements Runnable {

  public final int mode;
  public final Object owner;
  public final Object argument;

  public DispatchRunnable(int mode, Object owner, Object argument) {
    this.mode = mode;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final void run() {
    // What the library steps of this method did:
    // A released manager ignores the request.
    // Produces a random extra delay from 0 to 999 ms. With the 5000 ms base, the task runs
    // 5000 to 5999 ms after posting.
    // Exceptions from the task are reported to the SafeExecutor instead of propagating. Errors
    // are not caught.
    // The wrapper must be an ExceptionReporter, or the cast throws.
    int mode = this.mode;
    Object argument = this.argument;
    Object owner = this.owner;
    // Mode selects how owner and argument are interpreted. Any mode other than 0 or 1 runs owner
    // as a Runnable.
    switch (mode) {
      case 0:
        // Was media3-session's own connect step of its package-private ConnectedControllersManager.
        throw new UnsupportedOperationException();
      case 1:
        // Was androidx.profileinstaller's own delayed-install step; its handler helper and task are private.
        throw new UnsupportedOperationException();
      default:
        // Was androidx.profileinstaller's own SafeExecutor step, private to that library.
        throw new UnsupportedOperationException();
    }
  }
}
