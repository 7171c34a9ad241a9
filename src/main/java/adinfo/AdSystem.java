/*
 * Immutable holder of an ad's AdSystem element as two strings; the constructor checks neither, so
 * either may be null.
 */
package adinfo;

/**
 * The AdSystem element of a VAST ad: the name of the ad server and its version attribute.
 */
public final class AdSystem {
    public final String name;
    public final String version;

    public AdSystem(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
