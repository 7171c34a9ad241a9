package it.mediaset.lab.sdk;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;

import it.mediaset.lab.sdk.internal.auth.LoginInfo;
import it.mediaset.lab.sdk.internal.auth.TokenState;

/**
 * The user's token, login and device id under the names the player kit's ad proxy and the login
 * kit's segmentation read them by; each is a call on the registry's context or app state.
 */
public final class SdkSources {

    private SdkSources() {
    }

    /** The OVP token state, renewed when {@code previous} is no longer valid. */
    public static Single<TokenState> fetch(@Nullable TokenState previous) {
        return tokenState(previous);
    }

    /** The OVP token state, as {@link RTILabContext#tokenState}. */
    public static Single<TokenState> tokenState(@Nullable TokenState previous) {
        return RtiLabSdk.getRTILabContext().tokenState(previous);
    }

    /** The login (persona) states, as {@link SdkStateHolder#observeOttInfo()}. */
    public static Observable<LoginInfo> stream() {
        return SdkStateHolder.observeOttInfo();
    }

    /** The device id, as {@link RTILabContext#deviceId()}. */
    public static Single<String> defaults() {
        return deviceId();
    }

    /** The device id, as {@link RTILabContext#deviceId()}. */
    public static Single<String> deviceId() {
        return RtiLabSdk.getRTILabContext().deviceId();
    }
}
