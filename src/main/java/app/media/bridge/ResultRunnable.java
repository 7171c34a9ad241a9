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
    // What the library steps of this method did:
    // If the future throws, the work is reported as successful.
    // Keeps the default result of true.
    // Removal and listener notification happen under the processor lock so they are
    // seen together.
    // Removes the worker only if it is still the one registered for this spec id,
    // so a newer worker under the same id is left in place.
    // Wraps the task with its queue entry before handing it to the executor.
    // Was WorkManager's own Processor and serial-executor steps and a media3 source step, internal to those libraries.
    throw new UnsupportedOperationException();
  }
}
