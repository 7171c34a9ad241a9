package it.mediaset.lab.sdk;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;

import it.mediaset.lab.sdk.internal.auth.LoginInfo;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.SdkResult;

/**
 * The user's session under the names the player kit's ad targeting reads it by; each is a call on
 * the registry's context or app state.
 */
public final class SdkSession {

    private SdkSession() {
    }

    /** The OVP token state, renewed when {@code previous} is no longer valid. */
    public static Single<TokenState> fetchProfile(@Nullable TokenState previous) {
        return RtiLabSdk.getRTILabContext().tokenState(previous);
    }

    /** The login (persona) states, as {@link SdkStateHolder#observeOttInfo()}. */
    public static Observable<LoginInfo> profileChanges() {
        return SdkStateHolder.observeOttInfo();
    }

    /** The account states, as {@link SdkStateHolder#observeUserEvents()}. */
    public static Observable<SdkResult> settingsChanges() {
        return SdkStateHolder.observeUserEvents();
    }

    /** The device id, as {@link RTILabContext#deviceId()}. */
    public static Single<String> fetchSettings() {
        return RtiLabSdk.getRTILabContext().deviceId();
    }

    /** The account states, as {@link SdkStateHolder#observeUserEvents()}. */
    public static Observable<SdkResult> observeState() {
        return SdkStateHolder.observeUserEvents();
    }
}
