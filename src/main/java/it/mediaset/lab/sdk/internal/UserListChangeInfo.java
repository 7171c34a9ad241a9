/*
 * Immutable ListItem pairing an id string with an AuthResponse<String> payload; ids is
 * null-checked, and value is stored as given.
 */
package it.mediaset.lab.sdk.internal;

import it.mediaset.lab.sdk.AuthResponse;

public final class UserListChangeInfo extends ListItem {
    /**
     * Never null, as the constructor enforces.
     */
    public final String ids;
    public final AuthResponse<String> value;

    public UserListChangeInfo(String ids, AuthResponse<String> value) {
        if (ids == null) {
            throw new NullPointerException("Null ids");
        }
        this.ids = ids;
        this.value = value;
    }

    @Override public String id() {
        return ids;
    }

    @Override public AuthResponse<String> payload() {
        return value;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ListItem; value must be non-null here and in hashCode, since both call
        // methods on it.
        if (o instanceof ListItem) {
            ListItem that = (ListItem) o;
            return (this.ids.equals(that.id()))
                    && (this.value.equals(that.payload()));
        }
        return false;
    }

    @Override public int hashCode() {
        // Computes ((1 * 1000003) ^ ids.hashCode()) * 1000003 ^ value.hashCode().
        int h = 1;
        h *= 1000003;
        h ^= this.ids.hashCode();
        h *= 1000003;
        h ^= this.value.hashCode();
        return h;
    }

    @Override public String toString() {
        return "UserListChangeInfo{"
                + "ids=" + ids + ", "
                + "value=" + value
                + "}";
    }
}
