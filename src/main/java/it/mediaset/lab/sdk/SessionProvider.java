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
     * The account states, as {@link SdkStateHolder#observeUserEvents()}.
     */
    public static Observable observeSession() {
        return SdkStateHolder.observeUserEvents();
    }

    /**
     * The OVP token state, renewed when {@code previous} is no longer valid, as
     * {@link RTILabContext#tokenState}.
     */
    public static Single<TokenState> getToken(@Nullable TokenState previous) {
        return RtiLabSdk.getRTILabContext().tokenState(previous);
    }
}
