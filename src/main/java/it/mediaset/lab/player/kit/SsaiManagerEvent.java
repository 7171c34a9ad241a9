/*
 * Immutable ad event sent by ProxyConfig: the listener event name, the current ad's (altId, asset
 * URI) pair and the last error, exposed through LoadResult's accessors, where getUrl returns the
 * event name and getHeaders the ad pair.
 */
package it.mediaset.lab.player.kit;

import util.EventPair;

public final class SsaiManagerEvent extends LoadResult {

    public final String event;
    public final EventPair<String, String> adUrl;
    public final Throwable error;


    public SsaiManagerEvent(String str, EventPair<String, String> b2, Throwable th) {
        // The event name is required; the pair and error may be null.
        if (str != null) {
            this.event = str;
            this.adUrl = b2;
            this.error = th;
            return;
        } else
            throw new NullPointerException("Null event");
    }

    @Override
    public final EventPair<String, String> getHeaders() {
        return this.adUrl;
    }

    @Override
    public final Throwable error() {
        return this.error;
    }

    @Override
    public final String getUrl() {
        return this.event;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Matches any LoadResult through its accessors, null-safe for pair and error; errors use
        // their own equals, which for Throwable is identity unless a subclass overrides it.
        if (obj instanceof LoadResult) {
            LoadResult bVar = (LoadResult) obj;
            if (this.event.equals(bVar.getUrl())) {
                EventPair<String, String> b2 = this.adUrl;
                if (b2 == null ? bVar.getHeaders() == null : b2.equals(bVar.getHeaders())) {
                    Throwable th = this.error;
                    if (th == null ? bVar.error() == null : th.equals(bVar.error())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields as equals, with 0 for a null pair or error.
        int hashCode = (this.event.hashCode() ^ 1000003) * 1000003;
        EventPair<String, String> b2 = this.adUrl;
        int hashCode2 = (hashCode ^ (b2 == null ? 0 : b2.hashCode())) * 1000003;
        Throwable th = this.error;
        return hashCode2 ^ (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "SSAIManagerEvent{event=" + this.event + ", adUrl=" + this.adUrl + ", error=" + this.error + "}";
    }
}
