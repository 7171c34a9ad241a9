package app.media.bridge;

/**
 * Runnable whose caseId decides whether it reports a load completion or reschedules work.
 */
public final class WorkRunnable implements Runnable {

  public final int caseId;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  public WorkRunnable(Object first, Object second, Object third, Object fourth, int caseId) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.caseId = caseId;
  }

  @Override
  public final void run() {
    // What the library steps of this method did:
    // Cancels the spec id on every scheduler before scheduling again, so no
    // scheduler keeps the old entry.
    // Runs once after all cancels, with the same scheduler list.
    // Was media3-exoplayer's own load-event forwarding and WorkManager's own rescheduling, internal to those libraries.
    throw new UnsupportedOperationException();
  }
}
