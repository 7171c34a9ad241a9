package it.mediaset.lab.sdk;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * The SDK registry ({@link RtiLabSdk}) under the name the player kit's cast load reads it by.
 */
public final class LabSdk {

    /** The header lookup of the advertising id: the one map of {@link SdkCore#extraParams}. */
    public static final HashMap<String, Object> headers = SdkCore.extraParams;

    /** The user's consent states (ConsentState), the last one first. */
    public final Observable<ConsentState> configUpdates;

    private LabSdk(SdkStateHolder appState) {
        this.configUpdates = appState.consentEvents;
    }

    /**
     * The registry's streams; throws until the registry has been constructed, as
     * {@link RtiLabSdk#getInstance()}.
     */
    public static LabSdk getInstance() {
        return new LabSdk(RtiLabSdk.getInstance().appState);
    }
}
