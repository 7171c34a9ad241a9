package app.jitter

import app.sdk.CurrentTimeProvider
import app.sdk.SdkLogger
import config.ConfigProvider
import config.SdkConfigProvider
import io.reactivex.z_2
import app.errors.ErrorReporter

/**
 * Holds the parts a jitter step needs, stored under the wider interface types the helper functions
 * use.
 */
class JitterProvider(
    configProvider: SdkConfigProvider,
    scheduler: z_2,
    errorReporter: SdkLogger,
    jitterDistributor: Function1<Long, Long>,
    getCurrentTime: CurrentTimeProvider
) {
    val configProvider: ConfigProvider = configProvider
    val scheduler: z_2 = scheduler
    val errorReporter: ErrorReporter = errorReporter
    val jitterDistributor: Function1<Long, Long> = jitterDistributor
    val getCurrentTime: Function0<Long> = getCurrentTime
}
