package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

/**
 * The first commit's short name of {@link ReadyStateFunction} (PlayerView): kind 1 turns the end
 * card's close click into a fresh placeholder value.
 */
public final class r0_2 implements Function<Object, Object> {
    public final ReadyStateFunction mapper;

    public r0_2(int kind) {
        this.mapper = new ReadyStateFunction(kind);
    }

    @Override
    public final Object apply(Object value) throws Exception {
        return mapper.apply(value);
    }
}
