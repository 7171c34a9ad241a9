package ek;

import app.reactive.SwitchedCallback;

import io.reactivex.functions.Function;

/**
 * The first commit's short name of {@link SwitchedCallback} (PlayerView): kind 5 gives the view a
 * controls event is about.
 */
public final class v_2 implements Function<Object, Object> {
    public final SwitchedCallback mapper;

    public v_2(int kind) {
        this.mapper = new SwitchedCallback(kind);
    }

    @Override
    public final Object apply(Object value) throws Exception {
        return mapper.apply(value);
    }
}
