/*
 * Each invoke subscribes the engine's run and the event publisher's run together, then wraps the
 * subscription in a SubscriptionCloser.
 */
package app.sdk

import arrow.core.None
import arrow.core.Some
import io.reactivex.Completable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.io.Closeable

/**
 * The resource holder's closeable: the query engine's sync work (run()) and the event publishing,
 * subscribed while the app is in use. Closing it on memory pressure or shutdown marks the SDK idle
 * and ends the work.
 */
internal class EngineRunFactory(private val sdk: Sdk) : () -> Closeable {
    override fun invoke(): Closeable {
        val work = when (val option = sdk.components) {
            // The holder is only opened once startup has published the components.
            is None -> Disposables.disposed()
            is Some -> Completable.mergeArray(option.value.engine.run(), option.value.eventPublisher.run())
                .subscribeBy(onError = ReactiveErrorLogger(sdk))
        }
        return SubscriptionCloser(sdk, work)
    }
}
