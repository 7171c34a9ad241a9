/*
 * One class standing in for several callback interfaces, with kind choosing the branch in accept,
 * apply and test while onEvent and fromBundle ignore it. accept passes errors to login handlers or
 * absorbs them, apply converts JSON, now-next results or errors into other values, and test
 * filters booleans, player states and permission results. fromBundle rebuilds a
 * LegacySessionTokenData from a Bundle, including an optional legacy session token nested inside
 * it.
 */
package app.media;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.AdSource;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.NowNextResult;
import it.mediaset.lab.preflight.kit.RTILabPreflightKit;

import app.background.CloseResultHandler;
import app.background.ControllerRegistry;
import app.background.LegacySessionTokenData;
import app.background.Player;
import app.background.SessionStub;
import app.compat.BundleBinders;
import app.parcel.ParcelBundles;
import app.parcel.VersionedData;
import app.permissions.PermissionResult;

import drm.license.PlayerStateEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class SwitchCallbackAdapter implements ControllerRegistry.ControllerHolder, BundleSerializable.Creator, Predicate, Consumer, Function {
    /**
     * Each method reads its own range: accept 0 to 3, apply 0 and 1, test 4 to 6, with everything
     * else falling to that method's default, so kind 4 passed to apply runs consentErrorFallback.
     */
    public final int kind;

    public SwitchCallbackAdapter(int param) {
        kind = param;
    }

    @Override
    public void onEvent(Player player, SessionStub.ConnectionResponse response) {
        CloseResultHandler.handle(player, response);
    }

    @Override
    public void accept(Object obj) {
        // Kinds 2, 3 and other values only cast to Throwable, so those errors are absorbed without
        // further action.
        switch (kind) {
            case 0:
                RTILabLoginKit.ignoreRefreshSessionError((Throwable) obj);
                break;
            case 1:
                RTILabLoginKit.ignoreVerifyLoginTtlError((Throwable) obj);
                break;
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
                int i = AdSource.DEFAULT_VALUE;
                break;
            }
        }
    }

    @Override
    public Object apply(Object function) {
        switch (kind) {
            case 0:
                return RTILabOVPKit.bookmarkPairFromJson((com.google.gson.m_2) function);
            case 1:
                return PlayerUtils.toLiveFeedInfo((NowNextResult) function);
            default:
                return RTILabPreflightKit.consentErrorFallback((Throwable) function);
        }
    }

    @Override
    public BundleSerializable fromBundle(Bundle bundle) {
        MediaSessionCompat.Token token = null;
        Bundle sessionExtras = bundle.getBundle(LegacySessionTokenData.FIELD_LEGACY_TOKEN);
        // The nested token bundle is optional; without it, or without a TOKEN parcelable inside,
        // the result carries a null token.
        if (sessionExtras != null) {
            // The class loader must be set before getParcelable so the bundle can unparcel
            // MediaSessionCompat.Token.
            sessionExtras.setClassLoader(MediaSessionCompat.Token.class.getClassLoader());
            android.support.v4.media.session.b_2 extraBinder = android.support.v4.media.session.b_2.a_2.B(BundleBinders.getBinder(sessionExtras, "android.support.v4.media.session.EXTRA_BINDER"));
            VersionedData ratingExtras = ParcelBundles.readVersioned(sessionExtras);
            MediaSessionCompat.Token token2 = (MediaSessionCompat.Token) sessionExtras.getParcelable("android.support.v4.media.session.TOKEN");
            if (token2 != null) {
                // The new token combines the unparceled token's value with the binder and
                // versioned data read from the same nested bundle.
                token = new MediaSessionCompat.Token(token2.b, extraBinder, ratingExtras);
            } else {
                token = null;
            }
        }
        String uidKey = LegacySessionTokenData.FIELD_UID;
        androidx.compose.ui.platform.k0_2.c("uid should be set.", bundle.containsKey(uidKey));
        // If the key were absent, getInt would return 0 rather than fail.
        int uid = bundle.getInt(uidKey);
        String typeKey = LegacySessionTokenData.FIELD_TYPE;
        androidx.compose.ui.platform.k0_2.c("type should be set.", bundle.containsKey(typeKey));
        int type = bundle.getInt(typeKey);
        // The component name may be absent, leaving null.
        ComponentName componentName = (ComponentName) bundle.getParcelable(LegacySessionTokenData.FIELD_COMPONENT_NAME);
        String packageKey = LegacySessionTokenData.FIELD_PACKAGE_NAME;
        String pkg = bundle.getString(packageKey);
        androidx.compose.ui.platform.k0_2.g("package name should be set.", pkg);
        Bundle extras = bundle.getBundle(LegacySessionTokenData.FIELD_EXTRAS);
        // Missing extras become Bundle.EMPTY, so the token data never holds null extras.
        return new LegacySessionTokenData(token, uid, type, componentName, pkg, extras != null ? extras : Bundle.EMPTY);
    }

    @Override
    public boolean test(Object arg) {
        switch (this.kind) {
            case 4:
                // A null Boolean here throws NullPointerException on unboxing.
                return ((Boolean) arg).booleanValue();
            case 5:
                PlayerStateEvent successful = (PlayerStateEvent) arg;
                int i = ContinueWatchManager.DEFAULT_VALUE;
                // Opposite of DispatchAdapter3 kind 6: state 3 passes only when play-when-ready is
                // false.
                return 3 == successful.getState() && !successful.isPlayWhenReady();
            case 6:
                Boolean error = (Boolean) arg;
                String sessionId2 = PlayerView.sessionId;
                return !error.booleanValue();
            default:
                PermissionResult error2 = (PermissionResult) arg;
                // The null check comes before comparing with 123 so a missing code yields false
                // instead of throwing; status 4 with code 123 returns true.
                return error2.getStatus() == 4 && error2.getCode() != null && error2.getCode() == 123;
        }
    }
}
