package callbacks;

import io.reactivex.functions.Function;

import it.obvara.tg5.config.model.kit.AnalyticsKitConfig;

/**
 * Turns the app's analytics remote config into the analytics kit's config.
 */
public final class AnalyticsConfigMapper implements Function {
    public final int kind;

    public AnalyticsConfigMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return ((AnalyticsKitConfig) value).buildKitConfig();
    }
}
