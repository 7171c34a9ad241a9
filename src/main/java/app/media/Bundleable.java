/*
 * Defines the contract for saving a value to a Bundle and restoring it through a matching Creator.
 */
package app.media;

import android.os.Bundle;

/**
 * A value that can be written to a Bundle and read back by its Creator.
 */
public interface Bundleable {

    Bundle toBundle();

    /**
     * Rebuilds a value from a Bundle written by its toBundle.
     */
    interface Creator<T> {
        T fromBundle(Bundle bundle);
    }
}
