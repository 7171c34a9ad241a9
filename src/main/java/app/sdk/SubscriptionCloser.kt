package app.sdk

import io.reactivex.disposables.Disposable
import java.io.Closeable

class SubscriptionCloser(
    private val owner: Sdk,
    private val disposable: Disposable
) : Closeable {
    override fun close() {
        // The shutdown signal is sent before the subscription is disposed.
        owner.stateUpdater.update(ShutdownSignal.instance)
        disposable.dispose()
    }
}
