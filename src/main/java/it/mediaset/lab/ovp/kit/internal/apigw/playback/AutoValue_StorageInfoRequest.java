/*
 * Immutable single-field body for getStorageInfo: the constructor rejects a null releasePid, and
 * equals, hashCode and toString all derive from that one field.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.playback;

final class AutoValue_StorageInfoRequest extends StorageInfoRequest {
    private final String releasePid;

    public AutoValue_StorageInfoRequest(
            final String releasePid) {
        if (releasePid == null) {
            throw new NullPointerException("Null releasePid");
        }
        this.releasePid = releasePid;
    }

    @Override
    public String releasePid() {
        return releasePid;
    }

    @Override
    public String toString() {
        return "StorageInfoRequest{"
                + "releasePid=" + releasePid
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StorageInfoRequest) {
            StorageInfoRequest that = (StorageInfoRequest) o;
            return this.releasePid.equals(that.releasePid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // With one field the hash is 1000003 XOR releasePid.hashCode(). For releasePid "a", whose
        // hash is 97, the result is 999970.
        h$ ^= releasePid.hashCode();
        return h$;
    }

}
