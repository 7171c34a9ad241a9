/*
 * Holds a parsed HLS-style manifest: one ad break plus the raw response bytes, marked as HLS in
 * Manifest. As with the DASH variant, equals and hashCode depend only on the byte contents, and
 * the response handler's unchanged-result check relies on that; the playlist field plays no part
 * in either.
 */
package streaming.manifest;

import ads.model.AdBreak;

import java.util.Arrays;

public final class HlsManifest extends Manifest {
    public final AdBreak playlist;

    public HlsManifest(AdBreak playlist, byte[] bytes, int retryDelayMs) {
        super(retryDelayMs, true, bytes);
        this.playlist = playlist;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            Class otherClass = other.getClass();
            if (HlsManifest.class != otherClass) {
                return false;
            } else {
                byte[] otherBytes = ((HlsManifest) other).bytes;
                byte[] thisBytes = this.bytes;
                if (thisBytes == null && otherBytes != null) {
                    return false;
                }
                return Arrays.equals(thisBytes, otherBytes);
            }
        }
    }

    @Override
    public final int hashCode() {
        byte[] bytes = this.bytes;
        int hash = 0;
        if (bytes != null) {
            hash = Arrays.hashCode(bytes);
        }

        // A null body and an empty one hash differently: null gives 31, while an empty array gives
        // 31 + 1 = 32.
        return 31 + hash;
    }
}
