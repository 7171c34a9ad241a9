package qk;

import app.media.MultiFunction;

import io.reactivex.functions.Function;

/**
 * The first commit's short name of {@link MultiFunction} (PlayerView): kind 3 gives the position
 * of a (position, duration) pair, the playhead the ad manager follows.
 */
public final class a_2 implements Function<Object, Object> {
    public final MultiFunction mapper;

    public a_2(int kind) {
        this.mapper = new MultiFunction(kind);
    }

    @Override
    public final Object apply(Object value) throws Exception {
        return mapper.apply(value);
    }
}
