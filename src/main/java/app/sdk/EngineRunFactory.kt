package app.sdk

import arrow.core.None
import arrow.core.Some
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.io.Closeable

/**
 * The resource holder's closeable: the query engine's sync work (run()), subscribed while the app
 * is in use. Closing it on memory pressure or shutdown marks the SDK idle and ends the work.
 */
internal class EngineRunFactory(private val sdk: Sdk) : () -> Closeable {
    override fun invoke(): Closeable {
        val work = when (val option = sdk.components) {
            // The holder is only opened once startup has published the components.
            is None -> Disposables.disposed()
            is Some -> option.value.engine.run().subscribeBy(onError = ReactiveErrorLogger(sdk))
        }
        return SubscriptionCloser(sdk, work)
    }
}
