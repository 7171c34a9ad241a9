package it.mediaset.lab.sdk;

import androidx.annotation.Nullable;

import io.reactivex.Single;

import it.mediaset.lab.sdk.internal.auth.TokenState;

/**
 * The OVP token state that playback requests carry, read through the registry's context.
 */
public final class AliasStorage {

    private AliasStorage() {
    }

    /**
     * The current OVP token state, renewed by the OVP auth handler when {@code previous} (or the
     * stored state, when it is null) is no longer valid.
     */
    public static Single<TokenState> load(@Nullable TokenState previous) {
        return RtiLabSdk.getRTILabContext().tokenState(previous);
    }

    /**
     * The current OVP token state, as {@link #load} with no previous state.
     */
    public static Single<TokenState> getAlias() {
        return load(null);
    }
}
