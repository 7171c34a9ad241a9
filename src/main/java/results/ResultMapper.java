package results;

import app.analytics.DispatchFunction;

import io.reactivex.functions.Function;

/**
 * The SMIL load pipeline's mapper under the name LiveSessionStarter imports: it is
 * {@link DispatchFunction} of the same kind (kind 4 wraps the loaded SMIL in a "smilLoaded" sync
 * event).
 */
public final class ResultMapper implements Function<Object, Object> {
    private final DispatchFunction mapper;

    public ResultMapper(int kind) {
        this.mapper = new DispatchFunction(kind);
    }

    @Override
    public final Object apply(Object value) {
        return mapper.apply(value);
    }
}
