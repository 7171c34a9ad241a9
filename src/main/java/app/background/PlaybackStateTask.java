package app.background;

public final class PlaybackStateTask implements Runnable {

  public final Object holder;
  public final Object request;
  public final boolean autoPlay;

  public PlaybackStateTask(Object holder, Object request, boolean autoPlay) {
    this.holder = holder;
    this.request = request;
    this.autoPlay = autoPlay;
  }

  @Override
  public void run() {
    // What the library steps of this method did:
    // In state 1 the player is prepared; in state 4 it is moved to its default position.
    // Each step runs only when the player reports the matching command available.
    // Was media3-session's own lambda of its package-private MediaSessionImpl and session stub.
    throw new UnsupportedOperationException();
  }
}
