/*
 * Bridges several callback interfaces to a single captured target, casting target to the type each
 * callback expects. Player-ready results go to a result listener. Subscription errors are reported
 * through a static helper under the "onSubscribe" label. Completion dispatch passes the proxy's
 * token to a service callback, and canvas and ad events are forwarded unchanged. invoke() uses
 * kind to choose which command-listener event to emit.
 */
package app.media.bridge;

import android.graphics.Canvas;
import android.os.RemoteException;

import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.uber.rxdogtag.l_2;

import app.media.MediaMetadata;
import app.media.PlayerCommands;
import g3.RemoteService;
import g3.ResultListener;
import it.mediaset.lab.player.kit.FreeWheelAdManager;
import app.background.ConfigUpdater;
import app.background.ConnectionManager;
import app.background.Player;
import app.background.PlayerBridge;
import app.background.QueueWorker;
import app.background.ServiceCallback;
import app.background.ServiceProxy;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

/**
 * Adapter implementing several callback interfaces for a captured target. Where a method serves
 * more than one target type, {@code kind} selects the branch.
 */
public final class CallbackAdapter
    implements RemoteService.CompletionCallback,
        ServiceProxy.Listener,
        PlayerBridge.Callback,
        CanvasCompat.CanvasOperation,
        l_2.c_2,
        IEventListener {
  /**
   * Read only by invoke(): 0 sends media info, 2 sends a video size, and any other value sends the
   * live state of a queue entry's task.
   */
  public final int kind;
  /**
   * Cast afresh in each callback, so a method must only be called when target has that method's
   * type, or the cast throws ClassCastException.
   */
  public final Object target;

  public CallbackAdapter(int k, Object t) {
    kind = k;
    target = t;
  }

  @Override
  public void onPlayerReady(ConnectionManager.ConnectionRequest request, Player player) {
    ResultListener l = (ResultListener) target;
    int counter = PlayerBridge.counter;
    l.accept(player);
  }

  @Override
  public void accept(Object v) {
    com.uber.rxdogtag.DogTagCompletableObserver t = (com.uber.rxdogtag.DogTagCompletableObserver) target;
    l_2.b(t.b, t.a, (Throwable) v, "onSubscribe");
  }

  @Override
  public void dispatch(ServiceCallback cb, int type) throws RemoteException {
    // The proxy's token is passed along with the type unchanged, and a RemoteException from the
    // callback propagates to the caller.
    cb.dispatchComplete(((ServiceProxy) target).token, type);
  }

  @Override
  public void invoke(Object p) {
    switch (kind) {
      case 0 :
        {
          MediaMetadata i = (MediaMetadata) target;
          PlayerCommands.CommandListener l = (PlayerCommands.CommandListener) p;
          l.onMediaInfo(i);
          break;
        }
      case 2 :
        {
          ConfigUpdater u = (ConfigUpdater) target;
          PlayerCommands.CommandListener l = (PlayerCommands.CommandListener) p;
          l.onVideoSize(u.videoSize);
          break;
        }
      default :
        {
          QueueWorker.Entry e = (QueueWorker.Entry) target;
          PlayerCommands.CommandListener l = (PlayerCommands.CommandListener) p;
          l.onLive(e.task.state);
        }
    }
  }

  @Override
  public void run(Canvas canvas) {
    MaskableFrameLayout.a((MaskableFrameLayout) target, canvas);
  }

  @Override
  public void run(IEvent e) {
    ((FreeWheelAdManager) target).handleAdEvent(e);
  }
}
