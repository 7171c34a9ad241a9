package app.sdk

import io.reactivex.disposables.Disposable
import java.io.Closeable

class SubscriptionCloser(
    private val owner: Sdk,
    private val disposable: Disposable
) : Closeable {
    override fun close() {
        // The SDK is marked idle before the subscription is disposed.
        owner.metricsUpdater.updateMetrics(IdleMetricsReset)
        disposable.dispose()
    }
}
