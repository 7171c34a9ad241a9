package app.media;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import app.background.SessionFlags;
import app.background.SessionTokenData;
import app.compat.BundleBinders;
import app.components.ValueProvider;
import app.components.ValueSource;
import app.encoding.Encoding;
import app.eventstore.SqliteEventStore;
import app.keys.CustomKey;
import app.player.controls.OverlayEvent;
import app.primitives.CustomPrimitive;
import app.sync.LockTimeoutException;
import app.trackselection.TrackChooser;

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

/**
 * One adapter for several callback interfaces. kind picks the branch in each switch-based method,
 * and the methods without a switch ignore it. The same kind value means different things in
 * different methods.
 */
public final class DispatchAdapter3 implements BundleSerializable.Creator, SqliteEventStore.CursorMapper, com.google.crypto.tink.internal.p_2.a_2, Predicate, ValueProvider, Consumer {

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

    @Override
    public Object map(Object throwable) {
        Throwable error = (Throwable) throwable;
        Encoding encoding = SqliteEventStore.DEFAULT_ENCODING;
        // This mapper never returns a value. Every call throws LockTimeoutException with the
        // incoming Throwable kept as its cause.
        throw new LockTimeoutException("Timed out while trying to acquire the lock.", error);
    }

    @Override
    public Object b(com.google.gson.internal.k_2 key) throws GeneralSecurityException {
        CustomKey customKey = (CustomKey) key;
        return new CustomPrimitive();
    }

    @Override
    public Object getComponents(ValueSource container) {
        switch (kind) {
            case 0:
                return TransportRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }

    @Override
    public BundleSerializable fromBundle(Bundle bundle) {
        // Kind 0 rebuilds ColorDescription, 1 TrackOverride, 2 SessionFlags, and any other value
        // SessionTokenData.
        switch (kind) {
            case 0:
                // Absent int fields come back as -1 and an absent HDR array as null. Both are
                // passed to the constructor unchanged.
                return new ColorDescription(bundle.getInt(ColorDescription.FIELD_COLOR_SPACE, -1), bundle.getInt(ColorDescription.FIELD_COLOR_RANGE, -1),
                        bundle.getInt(ColorDescription.FIELD_COLOR_TRANSFER, -1), bundle.getByteArray(ColorDescription.FIELD_HDR_STATIC_INFO),
                        bundle.getInt(ColorDescription.FIELD_LUMA_BITDEPTH, -1), bundle.getInt(ColorDescription.FIELD_CHROMA_BITDEPTH, -1));
            case 1:
                int type = bundle.getInt(TrackChooser.TrackOverride.FIELD_GROUP_INDEX, -1);
                int[] sizes = bundle.getIntArray(TrackChooser.TrackOverride.FIELD_TRACKS);
                int trackType = bundle.getInt(TrackChooser.TrackOverride.FIELD_TRACK_TYPE, -1);
                // Group index and track type must both be non-negative. A missing key reads as -1
                // and fails this condition.
                androidx.compose.ui.platform.k0_2.e(type >= 0 && trackType >= 0);
                // Throws NullPointerException when the tracks array is absent, before any override
                // is built.
                sizes.getClass();
                return new TrackChooser.TrackOverride(type, trackType, sizes);
            case 2:
                Bundle playerCreationData = bundle.getBundle(SessionFlags.FIELD_EXTRAS);
                boolean resumeOnClock = bundle.getBoolean(SessionFlags.FIELD_RESUME_ON_CLOCK, false);
                boolean releaseOnReady = bundle.getBoolean(SessionFlags.FIELD_RELEASE_ON_READY, false);
                boolean awaitReadyTimeout = bundle.getBoolean(SessionFlags.FIELD_AWAIT_READY_TIMEOUT, false);
                // Missing extras become Bundle.EMPTY, so SessionFlags never receives null. All
                // three flags default to false.
                return new SessionFlags(playerCreationData != null ? playerCreationData : Bundle.EMPTY, resumeOnClock, releaseOnReady, awaitReadyTimeout);
            default:
                String uid = SessionTokenData.FIELD_UID;
                // Presence is checked first because getInt alone would return 0 for a missing uid
                // or type.
                androidx.compose.ui.platform.k0_2.c("uid should be set.", bundle.containsKey(uid));
                int uidNumber = bundle.getInt(uid);
                String type2 = SessionTokenData.FIELD_TYPE;
                androidx.compose.ui.platform.k0_2.c("type should be set.", bundle.containsKey(type2));
                int typeNumber = bundle.getInt(type2);
                // Versions default to 0 and the service name to "". The binder and component name
                // may still be null.
                int libraryVersion = bundle.getInt(SessionTokenData.FIELD_LIBRARY_VERSION, 0);
                int interfaceVersion = bundle.getInt(SessionTokenData.FIELD_INTERFACE_VERSION, 0);
                String packageName = bundle.getString(SessionTokenData.FIELD_PACKAGE_NAME);
                androidx.compose.ui.platform.k0_2.g("package name should be set.", packageName);
                String serviceName = bundle.getString(SessionTokenData.FIELD_SERVICE_NAME, "");
                IBinder binder = BundleBinders.getBinder(bundle, SessionTokenData.FIELD_SESSION_BINDER);
                ComponentName componentName = (ComponentName) bundle.getParcelable(SessionTokenData.FIELD_COMPONENT_NAME);
                Bundle extras = bundle.getBundle(SessionTokenData.FIELD_EXTRAS);
                return new SessionTokenData(uidNumber, typeNumber, libraryVersion, interfaceVersion, packageName, serviceName, componentName, binder, extras != null ? extras : Bundle.EMPTY);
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
                int mode = VodSkinView.DEFAULT_MODE;
                return overlayEvent == OverlayEvent.PLAY_CLICK;
        }
    }
}
