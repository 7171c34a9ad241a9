/*
 * Adapts one captured target to several callback interfaces, each method casting target to the
 * type it needs. Permission results become a PermissionResult event, and camera selection rebuilds
 * a play request and prepares it on the player view. Retry decisions and ad events are forwarded,
 * and a cache predicate flags entries older than the cache's maximum age. accept() uses kind to
 * either attach a surface to a player or report an error under the "onComplete" label.
 */
package app.media.bridge;

import android.view.Surface;

import androidx.activity.result.ActivityResultCallback;
import androidx.media3.common.Player;

import com.uber.rxdogtag.l_2;

import player.ErrorConsumer;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Predicate;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.CamSelectorView;
import it.mediaset.lab.player.kit.FreeWheelAdManager;
import it.mediaset.lab.player.kit.PlayRequestWithFlags;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.CameraInfo;
import it.mediaset.lab.sdk.TimedLruCache;
import app.player.controls.PlayerControlsView;
import app.preflight.PermissionHost;
import result.PermissionResult;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

import java.util.Map;
import java.util.Objects;

/**
 * Adapter implementing several callback interfaces for a captured target. Where a method serves
 * more than one target type, {@code kind} selects the branch.
 */
public final class TargetDispatcher
    implements BiPredicate,
        l_2.c_2,
        IEventListener,
        CamSelectorView.CamSelectionCallback,
        ActivityResultCallback,
        Predicate {
  /**
   * Read only by accept(): 1 throws UnsupportedOperationException, 5 sets a video surface, and any
   * other value reports a throwable.
   */
  public final int kind;
  public final Object target;

  public TargetDispatcher(int k, Object t) {
    kind = k;
    target = t;
  }

  @Override
  public void onActivityResult(Object v) {
    PermissionHost host = (PermissionHost) target;
    Map perms = (Map) v;
    // An empty map also yields true, since it contains no FALSE value.
    Boolean allGranted =
        !perms.containsValue(Boolean.FALSE);
    PermissionResult result = new PermissionResult(
        4, host.requestCode, allGranted);
    host.events.onNext(result);
  }

  @Override
  public void accept(Object v) {
    switch (kind) {
      case 1 :
        // Was media3-session's own pending-command lambda, package-private in that library.
        throw new UnsupportedOperationException();
      case 5 :
        {
          Surface surface = (Surface) target;
          Player player = (Player) v;
          player.setVideoSurface(surface);
          break;
        }
      default :
        {
          com.uber.rxdogtag.a_2 t = (com.uber.rxdogtag.a_2) target;
          l_2.b(t.b, t.a, (Throwable) v, "onComplete");
          break;
        }
    }
  }

  public Object apply(Object t) {
    // Was a library's own task lambda (a Guava future step), internal to that library.
    throw new UnsupportedOperationException();
  }

  @Override
  public void selectCamera(CameraInfo cam) {
    PlayerView pv = (PlayerView) target;
    String tag = PlayerView.TAG;
    Objects.toString(cam);
    PlayRequestWithFlags req;
    String camName = null;
    // Choosing the camera equal to pv.overlayHandler clears subtitleController and builds a
    // request with only the index. Any other camera is stored and started muted, away from the
    // live edge.
    if (cam.equals(pv.overlayHandler)) {
      pv.subtitleController = null;
      camName = cam.getName();
      PlayRequestWithFlags.PlayRequestWithFlagsBuilder b =
          new PlayRequestWithFlags.PlayRequestWithFlagsBuilder();
      b.index = cam.getIndex();
      req = new PlayRequestWithFlags(b);
    } else {
      pv.subtitleController = cam;
      camName = cam.getName();
      PlayRequestWithFlags.PlayRequestWithFlagsBuilder b =
          new PlayRequestWithFlags.PlayRequestWithFlagsBuilder();
      b.index = cam.getIndex();
      b.startMuted = true;
      b.liveEdge = false;
      req = new PlayRequestWithFlags(b);
    }
    // The overlay label is updated only when both the controls bundle and its overlay exist.
    if (pv.controlsBundle != null) {
      PlayerControlsView overlay = pv.controlsBundle.overlay;
      if (overlay != null) {
        overlay.setCurrentCameraSelected(camName);
      }
    }
    io.reactivex.Completable prep =
        pv.prepareMedia(req, true);
    io.reactivex.functions.Action onComplete = () -> cam.getIndex();
    // The new subscription is handed to replaceDisposable, and any error goes to an ErrorConsumer
    // built with 2.
    pv.replaceDisposable(
        prep.subscribe(
            onComplete,
            new ErrorConsumer(2)));
  }

  @Override
  public boolean test(Object r, Object t) {
    // Whether to retry is decided by the static helper from the Integer and the throwable, using
    // the captured kit.
    return RTILabOVPKit.shouldRetryRequest(
        (RTILabOVPKit) target,
        (Integer) r, (Throwable) t);
  }

  public void dispatch(Object cb, int type) {
    // What the steps of this method did:
    // Reports an error to the callback under the proxy's token.
    // Was media3-session's own controller-callback lambda, package-private in that library.
    throw new UnsupportedOperationException();
  }

  public void invoke(Object p) {
    // Was media3's own player-listener lambda (ExoPlayerImpl, PlayerInfo), internal to that library.
    throw new UnsupportedOperationException();
  }

  @Override
  public void run(IEvent e) {
    ((FreeWheelAdManager) target).handleAdEvent(e);
  }

  @Override
  public boolean test(Object entry) {
    TimedLruCache c = (TimedLruCache) target;
    Map.Entry e = (Map.Entry) entry;
    // An entry counts as expired when its stored millisecond time is at least maxAge old; for
    // example, with maxAge 5000, a value written 5000 ms ago tests true.
    return System.currentTimeMillis() - ((Long) e.getValue()).longValue() >= c.maxAge;
  }
}
