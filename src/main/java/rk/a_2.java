package rk;

import app.sections.ResultMapper;

import io.reactivex.functions.Function;

/**
 * The first commit's short name of {@link ResultMapper} (PlayerView): kind 5 gives the playback
 * request of a media item.
 */
public final class a_2 implements Function<Object, Object> {
    public final ResultMapper mapper;

    public a_2(int kind) {
        this.mapper = new ResultMapper(kind);
    }

    @Override
    public final Object apply(Object value) {
        return mapper.apply(value);
    }
}
