/*
 * A holder of one compile-time constant; the private constructor keeps instances from being
 * created.
 */
package catalog;

/** Catalog settings read by the player kit's section-config step. */
public final class CatalogConfig {
    /** The default section value (read, unused, by SwitchingFunction kind 0). */
    public static final int defaultValue = 0;

    private CatalogConfig() {
    }
}
