package it.mediaset.lab.sdk;

import io.reactivex.Observable;

/**
 * The SDK registry ({@link RtiLabSdk}) under the name the player kit's ad proxy reads it by.
 */
public final class SdkHolder {

    /** The user's consent states (ConsentState), the last one first. */
    public final Observable<ConsentState> config;

    private SdkHolder(SdkStateHolder appState) {
        this.config = appState.consentEvents;
    }

    /**
     * The registry's streams; throws until the registry has been constructed, as
     * {@link RtiLabSdk#getInstance()}.
     */
    public static SdkHolder instance() {
        return new SdkHolder(RtiLabSdk.getInstance().appState);
    }
}
