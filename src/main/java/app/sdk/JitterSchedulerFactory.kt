/*
 * Builds a JitterProvider from the Sdk's config provider, logger and jitter distributor. It uses
 * RxJava's computation scheduler and takes the system clock through CurrentTimeProvider.
 */
package app.sdk

import app.jitter.JitterProvider
import io.reactivex.schedulers.Schedulers

class JitterSchedulerFactory(private val dependencies: Sdk) : () -> JitterProvider {
    override fun invoke(): JitterProvider {
        return JitterProvider(
            dependencies.configProvider(),
            Schedulers.computation(),
            dependencies.sdkLogger(),
            dependencies.jitterDistributor,
            CurrentTimeProvider
        )
    }
}
