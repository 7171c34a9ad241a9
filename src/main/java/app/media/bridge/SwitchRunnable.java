/*
 * Runs one of two deferred actions chosen by kind. Kind 0 tells the owning source list's loader to
 * release a period, and any other kind posts a listener notification to the audio callback's
 * handler.
 */
package app.media.bridge;

import android.util.Pair;

import g3.MainThreadTask;
import app.tasks2.AudioEvents;
import app.tasks2.AudioRenderer;
import app.tasks2.OutputSink;
import app.tasks2.TrackOutput;
import y3.MediaIds;

/** {@link Runnable} whose body is selected by {@code kind}. */
public final class SwitchRunnable implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;

  public SwitchRunnable(int k, Object f, Object s) {
    kind = k;
    first = f;
    second = s;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0 :
        {
          SourceList.Holder owner = (SourceList.Holder) first;
          Pair pair = (Pair) second;
          owner.outer.loader.releasePeriod((Integer) pair.first, (MediaIds.Key) pair.second);
          break;
        }
      default :
        {
          OutputSink.Entry t = (OutputSink.Entry) first;
          OutputSink.Listener l = (OutputSink.Listener) second;
          Object lock = TrackOutput.lock;
          AudioEvents.Callback cb = ((AudioRenderer.Holder) t).outer.runner;
          // With no handler there is nowhere to post, so the listener is not notified at all; the
          // MainThreadTask runs later on that handler's thread, not inside run().
          if (cb.handler != null) {
            cb.handler.post(new MainThreadTask(1, cb, l));
          }
          break;
        }
    }
  }
}
