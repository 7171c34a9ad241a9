package app.media;

import androidx.media3.common.ColorInfo;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.session.MediaLibraryService;

import android.os.Bundle;

import app.player.controls.OverlayEvent;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.ChannelFeedController;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.PlaybackUpdate;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;

/**
 * One adapter for several callback interfaces. kind picks the branch in each switch-based method,
 * and the methods without a switch ignore it. The same kind value means different things in
 * different methods.
 */
public final class DispatchAdapter3 implements Bundleable.Creator<Object>, Predicate, Consumer {

    public final int kind;

    public DispatchAdapter3(int param) {
        kind = param;
    }

    @Override
    public void accept(Object obj) {
        // Both branches cast the argument to Throwable and then drop it. A non-Throwable argument
        // still fails at the cast with ClassCastException.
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
        // What the library steps of this method did:
        // This mapper never returns a value. Every call throws LockTimeoutException with the
        // incoming Throwable kept as its cause.
        // Was Firebase datatransport's own lock-timeout mapper of its package-private SQLite event store.
        throw new UnsupportedOperationException();
    }

    public Object b(Object key) {
        // Was Tink's own primitive constructor of a custom key, internal to that library.
        throw new UnsupportedOperationException();
    }

    public Object getComponents(Object container) {
        // Was Firebase's own registrar lambdas (datatransport is not served, sessions is a stand-in).
        throw new UnsupportedOperationException();
    }

    @Override
    public Object fromBundle(Bundle bundle) {
        // What the library steps of this method did:
        // Kind 0 rebuilds ColorDescription, 1 TrackOverride, 2 SessionFlags, and any other value
        // SessionTokenData.
        // Absent int fields come back as -1 and an absent HDR array as null. Both are
        // passed to the constructor unchanged.
        // Group index and track type must both be non-negative. A missing key reads as -1
        // and fails this condition.
        // Throws NullPointerException when the tracks array is absent, before any override
        // is built.
        // Missing extras become Bundle.EMPTY, so SessionFlags never receives null. All
        // three flags default to false.
        // Presence is checked first because getInt alone would return 0 for a missing uid
        // or type.
        // Versions default to 0 and the service name to "". The binder and component name
        // may still be null.
        // Kind 0 rebuilds ColorInfo, 1 a track selection override, 2 library params, and any other
        // value a session token.
        switch (kind) {
            case 0:
                // Absent int fields come back as -1 and an absent HDR array as null.
                return ColorInfo.fromBundle(bundle);
            case 1:
                // Group index and track type must both be non-negative, and the tracks array must
                // be present.
                return DefaultTrackSelector.SelectionOverride.fromBundle(bundle);
            case 2:
                // Missing extras become Bundle.EMPTY, and all three flags default to false.
                return MediaLibraryService.LibraryParams.fromBundle(bundle);
            default:
                // Was media3-session's own SessionTokenImplBase creator, package-private in media3 1.4.1.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean test(Object arg) {
        // The kinds here start at 6, unlike the other methods in this class.
        switch (kind) {
            case 6:
                PlayerStateEvent event = (PlayerStateEvent) arg;
                int i = ChannelFeedController.DEFAULT_INDEX;
                // True only for state 3 with playWhenReady set. SwitchCallbackAdapter kind 5 tests
                // the same state with it cleared.
                return 3 == event.getState() && event.isPlayWhenReady();
            case 7:
                return ((PlaybackUpdate) arg).isReady();
            case 8:
                RxAllActivityLifecycle.LifecycleState state = (RxAllActivityLifecycle.LifecycleState) arg;
                String sessionId = PlayerView.sessionId;
                return state == RxAllActivityLifecycle.LifecycleState.DESTROY;
            default:
                OverlayEvent overlayEvent = (OverlayEvent) arg;
                return overlayEvent == OverlayEvent.PLAY_CLICK;
        }
    }
}
