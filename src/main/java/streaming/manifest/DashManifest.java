/*
 * Holds a parsed DASH-style manifest: the raw response bytes, a read-only view of its ad breaks,
 * the retry delay, and an isHls flag of false passed to Manifest. Equality and hashing look only
 * at the bytes, so two instances with the same body compare equal whatever their ad lists hold.
 */
package streaming.manifest;

import ads.model.AdBreak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DashManifest extends Manifest {
    public final List<AdBreak> streams;

    public DashManifest(ArrayList adBreaks, byte[] bytes, int retryDelayMs) {
        super(retryDelayMs, false, bytes);
        // A null list is replaced by the shared empty list, so streams is never null.
        this.streams = adBreaks == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(adBreaks);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null) {
            return false;
        }

        if (DashManifest.class != other.getClass()) {
            return false;
        }

        byte[] otherBytes = ((DashManifest) other).bytes;
        byte[] thisBytes = this.bytes;
        if (thisBytes == null && otherBytes != null) {
            return false;
        }
        return Arrays.equals(thisBytes, otherBytes);
    }

    @Override
    public final int hashCode() {
        // Null bytes hash to 31; otherwise the result is 31 plus Arrays.hashCode, which agrees
        // with equals.
        return 31 + (this.bytes == null ? 0 : Arrays.hashCode(this.bytes));
    }
}
