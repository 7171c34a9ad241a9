/*
 * Holds a static instance slot and a raw HashMap cache, beside the four Metropolis font weights it
 * can name.
 */
package it.mediaset.lab.sdk;

import java.util.HashMap;

public final class FontRegistry {
    public static FontRegistry instance;
    public final HashMap cache = new HashMap();
    public enum MetropolisWeight {
        METROPOLIS_LIGHT,
        METROPOLIS_MEDIUM,
        METROPOLIS_REGULAR,
        METROPOLIS_SEMIBOLD;
    }
}
