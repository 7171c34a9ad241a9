/*
 * Builds a one-shot Flowable timer. It waits 0 seconds when the count reaches eventsBatchSize (for
 * example 10 of 10) and eventsPublishDelaySeconds otherwise.
 */
package app.session.events

import com.welredor.android.config.api.model.SdkConfiguration
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
internal object SessionTimeoutCalculator : (Pair<Int, SdkConfiguration>) -> Any? {
    override fun invoke(it: Pair<Int, SdkConfiguration>): Any? {
        val segments = it.first
        val config = it.second
        val delay = if (segments >= config.eventsBatchSize) 0L else config.eventsPublishDelaySeconds
        return io.reactivex.Flowable.timer(delay, TimeUnit.SECONDS)
    }
}
