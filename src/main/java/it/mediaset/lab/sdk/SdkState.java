package it.mediaset.lab.sdk;

import io.reactivex.Observable;

/**
 * The account state stream of the SDK under the name the player kit reads it by.
 */
public final class SdkState {

    private SdkState() {
    }

    /**
     * The account states, as {@link SdkStateHolder#observeUserEvents()}: relayed once the pending
     * auth task is done, failing when no kit handles user events.
     */
    public static Observable changes() {
        return SdkStateHolder.observeUserEvents();
    }
}
