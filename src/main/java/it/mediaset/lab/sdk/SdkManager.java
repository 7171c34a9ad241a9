package it.mediaset.lab.sdk;

/**
 * The SDK registry under the name some kit callbacks use: the one {@link RtiLabSdk}.
 */
public final class SdkManager {

    private SdkManager() {
    }

    /**
     * The registry; throws until it has been constructed, as {@link RtiLabSdk#getInstance()}.
     */
    public static RtiLabSdk getInstance() {
        return RtiLabSdk.getInstance();
    }
}
