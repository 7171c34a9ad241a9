package app.sdk

import app.rx.StorageKey
import com.welredor.android.metrics.MetricsRepository

internal class MetricsFactory(
    private val sdk: Sdk,
) : Function0<MetricsRepository> {
    private val components: SdkComponents
        get() = sdk.startedComponents()

    /**
     * The stream keeps only the query states of each user and states pair.
     */
    override fun invoke(): MetricsRepository {
        // Each call builds a new repository; the date provider is the shared current-date
        // supplier.
        return MetricsRepository(
            stream = components.stateSubject.map { it.second },
            configProvider = components.configProvider,
            userIdProvider = components.userIdStorage,
            storage = StorageKey.UserIdToMetricChanceKey.createUserIdToMetricChanceStore(components.storeContext.value),
            metricsEventDao = components.database.eventDao(),
            metricsDao = components.database.metricDao(),
            errorLogger = components.errorReporter,
            metricsUpdater = components.metricsUpdater,
            chanceBuilder = RandomNumberProvider(components),
            dateProvider = CurrentDateSupplier,
        )
    }
}

/**
 * The metrics repository's builder under the name the SDK's metrics emitter (Sdk.metricsEmitter)
 * is built with.
 */
internal typealias MetricsEmitterFactory = MetricsFactory
