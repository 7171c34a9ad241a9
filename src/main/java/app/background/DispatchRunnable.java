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
