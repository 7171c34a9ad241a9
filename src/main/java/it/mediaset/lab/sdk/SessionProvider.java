package it.mediaset.lab.sdk;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;

import it.mediaset.lab.sdk.internal.auth.TokenState;

/**
 * The user session and OVP token of the SDK under the names the player kit reads them by.
 */
public final class SessionProvider {

    private SessionProvider() {
    }

    /**
     * The login (persona) states, as {@link SdkStateHolder#observeOttInfo()}: the cast load
     * (app.cast.MediaInfoBuilder) reads its first value as the LoginInfo.
     */
    public static Observable observeSession() {
        return SdkStateHolder.observeOttInfo();
    }

    /**
     * The OVP token state, renewed when {@code previous} is no longer valid, as
     * {@link RTILabContext#tokenState}.
     */
    public static Single<TokenState> getToken(@Nullable TokenState previous) {
        return RtiLabSdk.getRTILabContext().tokenState(previous);
    }

    /**
     * The client id the back end knows this installation by, as {@link RTILabContext#deviceId()}:
     * ContentManager zips it with the token and sends it as the request's clientId.
     */
    public static Single<String> getUserInfo() {
        return RtiLabSdk.getRTILabContext().deviceId();
    }
}
