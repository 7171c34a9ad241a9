/*
 * Immutable value describing one ad-manager event: a required label, the request's ad data,
 * whether it belongs to the last preroll instance, and an optional failure. Equality and hashing
 * go through the MediaResult getters, so any MediaResult with matching values counts as equal.
 */
package it.mediaset.lab.player.kit;

import app.analytics2.AnalyticsAdDataImpl;

public final class AdManagerEvent extends MediaResult {
    public final String label;
    public final AnalyticsAdDataImpl request;
    public final boolean lastPrerollsInstance;
    public final MediaResult.FailureException failure;

    /**
     * Only event is checked for null; request and error may be null, and equals, hashCode and
     * toString all handle that.
     */
    public AdManagerEvent(String event, AnalyticsAdDataImpl request, boolean isLastPrerollsInstance, MediaResult.FailureException error) {
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.label = event;
        this.request = request;
        this.lastPrerollsInstance = isLastPrerollsInstance;
        this.failure = error;
    }

    @Override
    public final MediaResult.FailureException getFailure() {
        return failure;
    }

    @Override
    public final AnalyticsAdDataImpl getRequest() {
        return request;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final boolean isLastPrerollsInstance() {
        return lastPrerollsInstance;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any MediaResult, not only AdManagerEvent, and compares through its getters; a
        // null request or failure matches only null.
        if (o instanceof MediaResult) {
            MediaResult that = (MediaResult) o;
            return label.equals(that.getLabel())
                    && (request == null ? that.getRequest() == null : request.equals(that.getRequest()))
                    && lastPrerollsInstance == that.isLastPrerollsInstance()
                    && (failure == null ? that.getFailure() == null : failure.equals(that.getFailure()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is 1000003, so this step equals starting at 1, multiplying by 1000003 and
        // XOR-ing the label hash. The booleans map to 1231 or 1237 as Boolean.hashCode does, and
        // null fields add 0.
        int h = (label.hashCode() ^ 0xf4243) * 1000003;
        h = ((h ^ (request == null ? 0 : request.hashCode())) * 1000003 ^ (lastPrerollsInstance ? 1231 : 1237)) * 1000003;
        return h ^ (failure != null ? failure.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Keys differ from field names: label prints as event, request as analyticsVideoAdData and
        // failure as adManagerError.
        return "AdManagerEvent{event=" + label + ", analyticsVideoAdData=" + request + ", isLastPrerollsInstance="
                + lastPrerollsInstance + ", adManagerError=" + failure + "}";
    }
}
