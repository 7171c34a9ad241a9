package it.mediaset.lab.sdk;

import java.util.List;

/**
 * Defaults of the SDK registry read by the player kit beside the advertising id lookup.
 */
public final class SdkDefaults {

    /** The header keys of the advertising id lookup, as {@link SdkConstants#keys}. */
    public static final List<String> keys = SdkConstants.keys;

    private SdkDefaults() {
    }
}
