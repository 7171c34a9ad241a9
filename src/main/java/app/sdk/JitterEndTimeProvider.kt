/*
 * Computes an end time from the current time plus a jitter derived from the config.
 */
package app.sdk

import app.jitter.ConfigToMillis
import app.jitter.CurrentTimePlusJitter
import app.jitter.JitterErrorLogger
import app.jitter.ZeroJitter
import java.util.concurrent.TimeUnit

class JitterEndTimeProvider(private val dependencies: Sdk) : () -> Long {
    override fun invoke(): Long {
        val jitterProvider = dependencies.jitterProvider.get()
        // The chain runs on the provider's scheduler. A 5000 ms wait with no item, or any error,
        // is logged and replaced by ZeroJitter, and a stream that completes empty gives 0.
        return jitterProvider.configProvider
            .configs()
            .map(ConfigToMillis)
            .map(jitterProvider.jitterDistributor)
            .timeout(5000, TimeUnit.MILLISECONDS, jitterProvider.scheduler)
            .doOnError(JitterErrorLogger(jitterProvider))
            .onErrorReturn(ZeroJitter)
            .map(CurrentTimePlusJitter(jitterProvider))
            .subscribeOn(jitterProvider.scheduler)
            .blockingFirst(0)
    }
}
