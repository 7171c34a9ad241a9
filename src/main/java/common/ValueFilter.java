package common;

import app.analytics.TrackerInfo;
import io.reactivex.functions.Predicate;

/**
 * Kind 5 lets through the tracker info of a running tracker: state "active" or "restarted",
 * ignoring case.
 */
public final class ValueFilter implements Predicate<TrackerInfo> {
    public final int kind;

    public ValueFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(TrackerInfo info) {
        return info.trackerState().equalsIgnoreCase("active") || info.trackerState().equalsIgnoreCase("restarted");
    }
}
