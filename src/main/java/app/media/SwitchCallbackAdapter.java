package app.media;

import android.os.Bundle;

import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.NowNextResult;

import result.PermissionResult;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * kind picks the branch per method, and the same number means different things in accept, apply
 * and test.
 */
public final class SwitchCallbackAdapter implements Bundleable.Creator<Object>, Predicate, Consumer, Function {
    public final int kind;

    public SwitchCallbackAdapter(int param) {
        kind = param;
    }

    public void onEvent(Object player, Object response) {
        // What the library steps of this method did:
        // Runs the same way for every kind.
        // Was media3-session's own step over its package-private connection response.
        throw new UnsupportedOperationException();
    }

    @Override
    public void accept(Object obj) {
        // What the library steps of this method did:
        // Kinds 0 and 1 forward the error to the login kit. All other kinds cast and drop it.
        // Every kind casts the error and drops it.
        switch (kind) {
            case 0:
            case 1: {
                // Errors of the session refresh and of the login TTL check are ignored; the Java
                // RTILabLoginKit runs these steps inline.
                Throwable error = (Throwable) obj;
                break;
            }
            case 2: {
                Throwable error2 = (Throwable) obj;
                String sessionId2 = PlayerView.sessionId;
                break;
            }
            case 3: {
                Throwable error = (Throwable) obj;
                String sessionId = PlayerView.sessionId;
                break;
            }
            default: {
                Throwable error = (Throwable) obj;
                break;
            }
        }
    }

    @Override
    public Object apply(Object function) {
        switch (kind) {
            case 0:
                // Was an older OVP kit's bookmark mapping; RTILabOVPKit has no such helper.
                throw new UnsupportedOperationException();
            case 1:
                return PlayerUtils.toLiveFeedInfo((NowNextResult) function);
            default:
                // Was an older preflight kit's consent fallback; RTILabPreflightKit has no such helper.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object fromBundle(Bundle bundle) {
        // What the library steps of this method did:
        // The token stays null when the legacy token bundle is absent or holds no TOKEN
        // parcelable.
        // Setting the class loader lets the nested bundle unparcel MediaSessionCompat.Token.
        // The new token pairs the inner token with the binder and versioned data read from
        // the same nested bundle.
        // Presence is checked because getInt returns 0 for a missing uid or type.
        // The package name must be non-null, but the component name may be null.
        // Was media3-session's own SessionTokenImplLegacy creator, package-private in media3 1.4.1.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean test(Object arg) {
        switch (this.kind) {
            case 4:
                return ((Boolean) arg).booleanValue();
            case 5:
                PlayerStateEvent successful = (PlayerStateEvent) arg;
                int i = ContinueWatchManager.DEFAULT_VALUE;
                // True for state 3 only when playWhenReady is off. This is the mirror of
                // DispatchAdapter3 kind 6.
                return 3 == successful.getState() && !successful.isPlayWhenReady();
            case 6:
                Boolean error = (Boolean) arg;
                String sessionId2 = PlayerView.sessionId;
                return !error.booleanValue();
            default:
                PermissionResult error2 = (PermissionResult) arg;
                // Code is null-checked before the comparison so that unboxing cannot throw. Only
                // status 4 with code 123 passes.
                return error2.getStatus() == 4 && error2.getCode() != null && error2.getCode() == 123;
        }
    }
}
