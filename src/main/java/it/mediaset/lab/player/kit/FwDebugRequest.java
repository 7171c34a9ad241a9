/*
 * An immutable value of four required strings describing a debug request. It has value equality
 * against any AbstractFwDebugRequest and a toString that lists each field.
 */
package it.mediaset.lab.player.kit;

public final class FwDebugRequest extends AbstractFwDebugRequest {
    public final String profile;
    public final String request;
    public final String serverUrl;
    public final String siteSectionId;

    /**
     * Checks request, serverUrl, profile and siteSectionId in that order, so the
     * NullPointerException names the first null one. No field can be null afterwards, which is why
     * equals and hashCode call methods on the fields without checks.
     */
    public FwDebugRequest(final String request, final String serverUrl, final String profile, final String siteSectionId) {
        if (request != null) {
            this.request = request;
            if (serverUrl != null) {
                this.serverUrl = serverUrl;
                if (profile != null) {
                    this.profile = profile;
                    if (siteSectionId != null) {
                        this.siteSectionId = siteSectionId;
                        return;
                    } else {
                        throw new NullPointerException("Null siteSectionId");
                    }
                } else {
                    throw new NullPointerException("Null profile");
                }
            } else {
                throw new NullPointerException("Null serverUrl");
            }
        } else {
            throw new NullPointerException("Null request");
        }
    }

    @Override
    public final String profile() {
        return this.profile;
    }

    @Override
    public final String request() {
        return this.request;
    }

    @Override
    public final String serverUrl() {
        return this.serverUrl;
    }

    @Override
    public final String siteSectionId() {
        return this.siteSectionId;
    }

    /**
     * Compares against the other object's accessor results, so a different AbstractFwDebugRequest
     * subclass holding the same four strings counts as equal. A non-matching type or null gives
     * false.
     */
    @Override
    public final boolean equals(final Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractFwDebugRequest) {
            final AbstractFwDebugRequest other = (AbstractFwDebugRequest) o;
            // The first differing field short-circuits the remaining comparisons.
            if (!this.request.equals(other.request()) || !this.serverUrl.equals(other.serverUrl()) || !this.profile.equals(other.profile()) || !this.siteSectionId.equals(other.siteSectionId())) {
                result = false;
            }
            return result;
        }
        return false;
    }

    /**
     * Starts from the request hash XOR 1000003, then for each later field multiplies by 1000003
     * and XORs in that field's hash. The field order is fixed, so it must match between instances.
     */
    @Override
    public final int hashCode() {
        return ((((this.request.hashCode() ^ 1000003) * 1000003 ^ this.serverUrl.hashCode()) * 1000003 ^ this.profile.hashCode()) * 1000003 ^ this.siteSectionId.hashCode());
    }

    /**
     * Lists the four fields in constructor order.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("FwDebugRequest{request=");
        sb.append(this.request);
        sb.append(", serverUrl=");
        sb.append(this.serverUrl);
        sb.append(", profile=");
        sb.append(this.profile);
        sb.append(", siteSectionId=");
        return androidx.activity.i_2.appendTwo(sb, this.siteSectionId, "}");
    }
}
