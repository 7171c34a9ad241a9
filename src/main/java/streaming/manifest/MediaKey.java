/*
 * Holds a ranked, labelled media URI whose identity is its label alone.
 */
package streaming.manifest;

public final class MediaKey {
    public final int rank;
    public final String label;
    public final String uri;

    public MediaKey(String name, String uri, int rank, String label) {
        this.uri = uri;
        this.label = label;
        this.rank = rank;
    }

    /**
     * Equality depends only on label: rank and uri are ignored, so two keys with the same label
     * but different URIs are equal, and two null labels are also equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            Class otherClass = other.getClass();
            if (MediaKey.class != otherClass) {
                return false;
            } else {
                String otherLabel = ((MediaKey) other).label;
                String label = this.label;
                if (label == null) {
                    if (otherLabel != null) {
                        return false;
                    }
                } else if (!label.equals(otherLabel)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Agrees with equals: a null label hashes to 31, otherwise the result is 31 plus the label's
     * hash.
     */
    @Override
    public final int hashCode() {
        String label = this.label;
        int hash;
        if (label == null) {
            hash = 0;
        } else {
            hash = label.hashCode();
        }

        return 31 + hash;
    }
}
