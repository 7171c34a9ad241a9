/*
 * Runs one of four deferred actions chosen by kind, unpacking first and second by casts that must
 * match the chosen kind. Kind 0 tells the owning source list's loader that a period has finished.
 * Kind 1 hands a selection event to a listener's target, and kind 2 passes a JSON object to a
 * static helper. Any other kind schedules a highest-priority encoded event on the transport
 * runtime and then releases a latch.
 */
package app.media.bridge;

import android.util.Log;
import android.util.Pair;

import com.solraren.android.sdk.r6_2;

import df.ForcedSender;
import f4.SelectionController;
import g3.HandlerUtils;
import oa.Priority;
import oa.Transport;
import ra.EncodedEvent;
import ra.TransportImpl;
import ra.TransportRuntime;
import va.Logging;
import y3.MediaIds;
import ze.Payload;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/** {@link Runnable} whose body is selected by {@code kind}. */
public final class ActionRunnable2 implements Runnable {
  /**
   * Selects the branch in run(); every value other than 0, 1 and 2 falls to the transport branch.
   */
  public final int kind;
  public final Object first;
  public final Object second;

  public ActionRunnable2(int k, Object f, Object s) {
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
          owner.outer.loader.finishPeriod((Integer) pair.first, (MediaIds.Key) pair.second);
          break;
        }
      case 1 :
        {
          SelectionController.Listener l = (SelectionController.Listener) first;
          SelectionEvent e = (SelectionEvent) second;
          int apiLevel = HandlerUtils.apiLevel;
          l.target.onSelection(e);
          break;
        }
      case 2 :
        {
          r6_2.a((r6_2) first, (JSONObject) second);
          break;
        }
      default :
        {
          ForcedSender s = (ForcedSender) first;
          CountDownLatch latch = (CountDownLatch) second;
          try {
            Transport<Payload> transport = s.transport;
            Priority priority = Priority.HIGHEST;
            // Only a TransportImpl exposes a backend to encode from, so any other transport skips
            // scheduling entirely.
            if (transport instanceof TransportImpl) {
              EncodedEvent enc = ((TransportImpl) transport)
                  .backend.encodeFor(priority);
              TransportRuntime.getInstance().scheduler.schedule(
                  enc, 1);
            } else if (Log.isLoggable(Logging.tag("ForcedSender"), 5)) {
              String.format(
                  "Expected instance of `TransportImpl`, got `%s`.", transport);
            }
          } catch (Exception e) {
            // Failures are ignored; the latch is released either way.
          }
          latch.countDown();
        }
    }
  }
}
