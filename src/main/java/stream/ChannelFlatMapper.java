package stream;

import app.ui.ActionFunction;
import app.ui.ChannelStream;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * The next check of an edition of the playlist: the edition comes out again once a minute has
 * passed, through ActionFunction kind 0, which keeps the stream's current edition up to date.
 */
public final class ChannelFlatMapper implements Function<Object, ObservableSource<Object>> {

    public static final long CHECK_INTERVAL_SECONDS = 60L;

    public final int kind;
    public final ChannelStream stream;

    public ChannelFlatMapper(int kind, ChannelStream stream) {
        this.kind = kind;
        this.stream = stream;
    }

    @Override
    public ObservableSource<Object> apply(Object entry) {
        return Observable.timer(CHECK_INTERVAL_SECONDS, TimeUnit.SECONDS).map(new ActionFunction(0, stream, entry));
    }
}
