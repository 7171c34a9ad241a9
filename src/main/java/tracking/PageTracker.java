/*
 * A static helper that turns a page's analytics context into one asynchronous page view by
 * chaining the remote config fetch into MultiAction.
 */
package tracking;

import analytics.AnalyticsContext;

import app.config.RemoteConfigRepository;
import app.rx.MultiAction;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import it.obvara.tg5.config.model.kit.AnalyticsKitConfig;

/**
 * Tracks a page view with the analytics kit: the page's analytics context with the property of the
 * analytics kit's remote config (MultiAction kind 1 builds and sends the view event).
 */
public final class PageTracker {

    /**
     * Does nothing for a page without an analytics context. The request is added to disposables, so
     * the page's own disposal cancels it.
     */
    public static void track(CompositeDisposable disposables, AnalyticsContext context) {
        if (context == null) {
            return;
        }
        // A failed fetch goes to Functions.ERROR_CONSUMER, which reports it through
        // RxJavaPlugins.onError, and then no view is sent.
        disposables.add(RemoteConfigRepository.getInstance().fetchValue(AnalyticsKitConfig.class, "rtiLabAnalyticsKit")
                .map(config -> ((AnalyticsKitConfig) config).property)
                .subscribe(new MultiAction(1, context), Functions.ERROR_CONSUMER));
    }

    private PageTracker() {
    }
}
