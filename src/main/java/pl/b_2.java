package pl;

import io.reactivex.functions.Function;

import player2.ValueExtractor;

/**
 * The first commit's short name of {@link ValueExtractor} (PlayerView): kind 4 turns the end
 * card's play click into a fresh placeholder value.
 */
public final class b_2 implements Function<Object, Object> {
    public final ValueExtractor mapper;

    public b_2(int kind) {
        this.mapper = new ValueExtractor(kind);
    }

    @Override
    public final Object apply(Object value) {
        return mapper.apply(value);
    }
}
