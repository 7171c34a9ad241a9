package it.mediaset.lab.analytics.kit;

import io.reactivex.functions.Function;

/**
 * The name LanguageStreamMapper uses for {@link ResultMapper2}'s function of the same kind (kind 5,
 * its default: the audio languages of a media item, an empty array when it has none).
 */
public final class AnalyticsMapper implements Function<Object, Object> {
    private final ResultMapper2 mapper;

    public AnalyticsMapper(int kind) {
        this.mapper = new ResultMapper2(kind);
    }

    @Override
    public final Object apply(Object value) {
        return mapper.apply(value);
    }
}
