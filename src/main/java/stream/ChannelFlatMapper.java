/*
 * Turns each playlist edition into a delayed check. A one-shot timer emits once, and
 * ActionFunction kind 0 maps that tick to the check of the edition on the stream.
 */
package stream;

import app.ui.ActionFunction;
import app.ui.ChannelStream;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The next check of an edition of the playlist, through ActionFunction kind 0, which keeps the
 * stream's current edition up to date: an edition is checked at once the first time it comes, and
 * again once a minute has passed each time it comes back.
 */
public final class ChannelFlatMapper implements Function<Object, ObservableSource<Object>> {

    public static final long CHECK_INTERVAL_SECONDS = 60L;

    public final int kind;
    public final ChannelStream stream;
    /** The editions checked at least once. */
    public final Set<Object> checked = ConcurrentHashMap.newKeySet();

    public ChannelFlatMapper(int kind, ChannelStream stream) {
        this.kind = kind;
        this.stream = stream;
    }

    @Override
    public ObservableSource<Object> apply(Object entry) {
        // checked.add returns true only the first time an equal entry is seen, so the first
        // arrival gets a delay of 0 and each later one waits 60 seconds. The set never shrinks,
        // and its concurrent backing keeps add atomic across threads.
        return Observable.timer(checked.add(entry) ? 0L : CHECK_INTERVAL_SECONDS, TimeUnit.SECONDS).map(new ActionFunction(0, stream, entry));
    }
}
