package it.mediaset.lab.sdk;

import java.util.HashMap;

/**
 * Settings of the SDK registry under the name the analytics kit reads beside the advertising id
 * lookup.
 */
public final class SdkSettings {

    /** The extra parameters of the advertising id lookup, as {@link SdkCore#extraParams}. */
    public static final HashMap<String, Object> aliasParams = SdkCore.extraParams;

    private SdkSettings() {
    }
}
