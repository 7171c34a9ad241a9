package it.mediaset.lab.player.kit.internal;

import java.util.Map;

/**
 * Ad request values. AuthRequest compares against any implementation.
 */
public abstract class AdditionalValues {

    public abstract String siteSectionId();

    public abstract Map<String, String> siteSectionAdGroupMap();

    public abstract String callSignSuffix();

    public abstract Map<String, String> additionalKeyValues();

    /** The name the debug overlay (DebugTextUpdater) reads {@link #additionalKeyValues()} by. */
    public final Map<String, String> getValues() {
        return additionalKeyValues();
    }
}
