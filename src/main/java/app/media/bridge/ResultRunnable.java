package app.media.bridge;

/**
 * Runnable whose caseId decides how first, second and third are cast and used.
 */
public final class ResultRunnable implements Runnable {

  public final int caseId;
  public final Object first;
  public final Object second;
  public final Object third;

  public ResultRunnable(Object first, Object second, Object third, int caseId) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.caseId = caseId;
  }

  @Override
  public final void run() {
    // Was WorkManager's own Processor and serial-executor steps and a media3 source step, internal to those libraries.
    throw new UnsupportedOperationException();
  }
}
