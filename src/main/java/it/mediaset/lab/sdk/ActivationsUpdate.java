/*
 * An immutable snapshot of activations, keyed by vendor name, each with its list of segment ids.
 */
package it.mediaset.lab.sdk;

import java.util.List;
import java.util.Map;

/**
 * The current activations, by vendor (for example "freewheel" or "adswizz"), each with its
 * segment ids.
 */
public final class ActivationsUpdate extends ActivationsState {
    public final Map<String, List<String>> activations;

    public ActivationsUpdate(Map<String, List<String>> activations) {
        // The map is stored as given, not copied, so later changes to the caller's map show
        // through.
        this.activations = activations;
    }
}
