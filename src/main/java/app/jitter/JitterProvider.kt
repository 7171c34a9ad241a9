/*
 * Groups the parts the jitter functions use: configuration, scheduler, error reporter, jitter
 * distributor and clock. Each one is a public property.
 */
package app.jitter

import app.sdk.CurrentTimeProvider
import config.ConfigProvider
import io.reactivex.Scheduler
import app.errors.ErrorReporter

class JitterProvider(
    configProvider: ConfigProvider,
    scheduler: Scheduler,
    errorReporter: ErrorReporter,
    jitterDistributor: Function1<Long, Long>,
    getCurrentTime: CurrentTimeProvider
) {
    val configProvider: ConfigProvider = configProvider
    val scheduler: Scheduler = scheduler
    val errorReporter: ErrorReporter = errorReporter
    val jitterDistributor: Function1<Long, Long> = jitterDistributor
    /**
     * Stored as a Function0 returning Long. CurrentTimePlusJitter calls it to get the base time.
     */
    val getCurrentTime: Function0<Long> = getCurrentTime
}
