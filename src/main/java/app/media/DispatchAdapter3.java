/*
 * Single class serving as both an RxJava Consumer and Predicate, with the constructor's kind value
 * picking which branch each call runs. accept only casts the incoming error to Throwable and
 * returns, so errors routed here are absorbed. test filters player-state, playback-update,
 * lifecycle and overlay events. Because accept branches on 0 and test on 6 to 8, one instance with
 * a given kind runs a defined case in one method and the default case in the other.
 */
package app.media;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;

import app.player.controls.OverlayEvent;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.ChannelFeedController;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.PlaybackUpdate;
import it.mediaset.lab.player.kit.internal.skin.VodSkinView;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;

import java.security.GeneralSecurityException;

public class DispatchAdapter3 implements Predicate, Consumer {

    /**
     * Fixed at construction; for example kind 7 makes test read PlaybackUpdate.isReady and makes
     * accept take its default branch.
     */
    public final int kind;

    public DispatchAdapter3(int param) {
        kind = param;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) obj;
                int i = ContinueWatchManager.DEFAULT_VALUE;
                break;
            }
            default: {
                Throwable error = (Throwable) obj;
                String sessionId = PlayerView.sessionId;
                break;
            }
        }
    }

    public Object map(Object throwable) {
        // Was Firebase datatransport's own event-store lock step; the store is internal to that library.
        throw new UnsupportedOperationException();
    }

    public Object b(Object key) {
        // Was Tink's own key-to-primitive step, on Tink's internal key types.
        throw new UnsupportedOperationException();
    }

    public Object getComponents(Object container) {
        // Was Firebase's own component registrar lambdas (datatransport, sessions), internal to Firebase.
        throw new UnsupportedOperationException();
    }

    public Object fromBundle(Bundle bundle) {
        // Was media3's own bundle creators (colour info, track override, session token data), private there.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean test(Object arg) {
        // Any kind other than 6, 7 or 8, including 0, lands on the OverlayEvent check, so passing
        // a different event type there raises ClassCastException.
        switch (kind) {
            case 6:
                PlayerStateEvent event = (PlayerStateEvent) arg;
                int i = ChannelFeedController.DEFAULT_INDEX;
                // Both conditions are needed: a state of 3 with play-when-ready false yields
                // false.
                return 3 == event.getState() && event.isPlayWhenReady();
            case 7:
                return ((PlaybackUpdate) arg).isReady();
            case 8:
                RxAllActivityLifecycle.LifecycleState state = (RxAllActivityLifecycle.LifecycleState) arg;
                String sessionId = PlayerView.sessionId;
                return state == RxAllActivityLifecycle.LifecycleState.DESTROY;
            default:
                OverlayEvent overlayEvent = (OverlayEvent) arg;
                int mode = VodSkinView.DEFAULT_MODE;
                return overlayEvent == OverlayEvent.PLAY_CLICK;
        }
    }
}
