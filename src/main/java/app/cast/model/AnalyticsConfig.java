/*
 * Wraps one key-value map, kept by reference, and derives equality, hash and text from that map
 * alone. Equals accepts any AdvInfoBase and reads the other side through its getter, so another
 * subclass with an equal map compares equal.
 */
package app.cast.model;

import java.util.Map;

public final class AnalyticsConfig extends AdvInfoBase {
    public final Map<String, String> additionalKeyValues;

    public AnalyticsConfig(final Map<String, String> kv) {
        additionalKeyValues = kv;
    }

    @Override
    public final Map<String, String> getAdditionalKeyValues() {
        return additionalKeyValues;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AdvInfoBase) {
            AdvInfoBase other = (AdvInfoBase) o;
            Map<String, String> otherValues = other.getAdditionalKeyValues();
            // A null map equals only another null map; otherwise Map.equals compares entries,
            // whatever the map classes are.
            if (additionalKeyValues == null) {
                return otherValues == null;
            }
            return additionalKeyValues.equals(otherValues);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null map counts as 0 before the constant is mixed in.
        return (additionalKeyValues == null ? 0 : additionalKeyValues.hashCode()) ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return "CastAdvInfo{fwAdditionalKeyValues=" + additionalKeyValues + "}";
    }
}
