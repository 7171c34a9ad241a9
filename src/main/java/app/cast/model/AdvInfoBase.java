/*
 * Declares the single accessor through which subclasses expose string key-value pairs.
 */
package app.cast.model;

import java.util.Map;

public abstract class AdvInfoBase {
    public abstract Map<String, String> getAdditionalKeyValues();
}
