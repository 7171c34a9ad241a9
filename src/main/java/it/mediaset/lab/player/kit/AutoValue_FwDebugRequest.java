/*
 * Holds four required strings (request, serverUrl, profile, siteSectionId) as an immutable value
 * with value-based equals and hashCode.
 */
package it.mediaset.lab.player.kit;

final class AutoValue_FwDebugRequest extends FwDebugRequest {
    private final String request;
    private final String serverUrl;
    private final String profile;
    private final String siteSectionId;

    AutoValue_FwDebugRequest(final String request, final String serverUrl, final String profile, final String siteSectionId) {
        // The fields are checked in order, so the NullPointerException names the first null
        // argument. No object is ever built with a null field.
        if (request == null) {
            throw new NullPointerException("Null request");
        }
        this.request = request;
        if (serverUrl == null) {
            throw new NullPointerException("Null serverUrl");
        }
        this.serverUrl = serverUrl;
        if (profile == null) {
            throw new NullPointerException("Null profile");
        }
        this.profile = profile;
        if (siteSectionId == null) {
            throw new NullPointerException("Null siteSectionId");
        }
        this.siteSectionId = siteSectionId;
    }

    @Override
    public String request() {
        return this.request;
    }

    @Override
    public String serverUrl() {
        return this.serverUrl;
    }

    @Override
    public String profile() {
        return this.profile;
    }

    @Override
    public String siteSectionId() {
        return this.siteSectionId;
    }

    @Override
    public String toString() {
        return "FwDebugRequest{request=" + this.request + ", serverUrl=" + this.serverUrl + ", profile=" + this.profile + ", siteSectionId=" + this.siteSectionId + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FwDebugRequest) {
            final FwDebugRequest that = (FwDebugRequest)o;
            // No null checks are needed on this side, because the constructor already rejects
            // nulls.
            return this.request.equals(that.request()) && this.serverUrl.equals(that.serverUrl()) && this.profile.equals(that.profile()) && this.siteSectionId.equals(that.siteSectionId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0xF4243 equals 1000003, so this is the same multiply-and-XOR chain as starting at 1 and
        // folding in each field hash in order. Swapping the values of two fields generally gives a
        // different hash.
        return (((this.request.hashCode() ^ 0xF4243) * 1000003 ^ this.serverUrl.hashCode()) * 1000003 ^ this.profile.hashCode()) * 1000003 ^ this.siteSectionId.hashCode();
    }
}
