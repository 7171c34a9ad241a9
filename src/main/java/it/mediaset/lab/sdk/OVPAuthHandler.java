/*
 * A single-method source of the OVP token state.
 */
package it.mediaset.lab.sdk;

import androidx.annotation.Nullable;

import io.reactivex.Single;

import it.mediaset.lab.sdk.internal.auth.TokenState;

/**
 * Gives the OVP token state, renewing it when the previous one is given.
 */
public interface OVPAuthHandler {

    /**
     * prev may be null; when present it is the state to renew. The Single emits the resulting
     * state.
     */
    Single<TokenState> tokenState(@Nullable TokenState prev);
}
