/*
 * Concrete AdditionalValues built from a required site section id, an optional call sign suffix
 * and an optional key-value map. siteSectionAdGroupMap is set to null by the only constructor. The
 * map is kept by reference, so later changes to the passed map show through additionalKeyValues
 * and getValues.
 */
package it.mediaset.lab.player.kit.internal;

import java.util.Map;

public final class AuthRequest extends AdditionalValues {
    public final String siteSectionId;
    public final Map<String, String> siteSectionAdGroupMap;
    public final String callSignSuffix;
    public final Map<String, String> additionalKeyValues;

    public AuthRequest(String siteSectionId,
                String callSignSuffix,
                Map<String, String> additionalKeyValues) {
        // Fails fast here because equals and hashCode dereference siteSectionId without a null
        // check.
        if (siteSectionId == null) {
            throw new NullPointerException("Null siteSectionId");
        }
        this.siteSectionId = siteSectionId;
        // No constructor argument feeds this field, so equals only matches another
        // AdditionalValues whose siteSectionAdGroupMap is also null.
        this.siteSectionAdGroupMap = null;
        this.callSignSuffix = callSignSuffix;
        this.additionalKeyValues = additionalKeyValues;
    }

    @Override
    public String siteSectionId() {
        return siteSectionId;
    }

    @Override
    public Map<String, String> siteSectionAdGroupMap() {
        return siteSectionAdGroupMap;
    }

    @Override
    public String callSignSuffix() {
        return callSignSuffix;
    }

    @Override
    public Map<String, String> additionalKeyValues() {
        return additionalKeyValues;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any AdditionalValues, not just AuthRequest; nullable fields match when
        // both are null, and maps compare by Map.equals, that is by their entries rather than by
        // identity.
        if (o instanceof AdditionalValues) {
            AdditionalValues that = (AdditionalValues) o;
            return this.siteSectionId.equals(that.siteSectionId())
                    && (this.siteSectionAdGroupMap == null ? that.siteSectionAdGroupMap() == null : this.siteSectionAdGroupMap.equals(that.siteSectionAdGroupMap()))
                    && (this.callSignSuffix == null ? that.callSignSuffix() == null : this.callSignSuffix.equals(that.callSignSuffix()))
                    && (this.additionalKeyValues == null ? that.additionalKeyValues() == null : this.additionalKeyValues.equals(that.additionalKeyValues()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the four fields in declaration order with the 1000003 multiply-then-XOR scheme;
        // null fields add 0, so the null ad group map contributes only its multiply step.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.siteSectionId.hashCode();
        h$ *= 1000003;
        h$ ^= (siteSectionAdGroupMap == null) ? 0 : siteSectionAdGroupMap.hashCode();
        h$ *= 1000003;
        h$ ^= (callSignSuffix == null) ? 0 : callSignSuffix.hashCode();
        h$ *= 1000003;
        h$ ^= (additionalKeyValues == null) ? 0 : additionalKeyValues.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "Freewheel{"
                + "siteSectionId=" + siteSectionId + ", "
                + "siteSectionAdGroupMap=" + siteSectionAdGroupMap + ", "
                + "callSignSuffix=" + callSignSuffix + ", "
                + "additionalKeyValues=" + additionalKeyValues
                + "}";
    }
}
