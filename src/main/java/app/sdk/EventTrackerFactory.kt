package app.sdk

import com.welredor.android.EventTrackerImpl

internal class EventTrackerFactory(private val container: SdkComponents) : () -> EventTrackerImpl {

    override fun invoke(): EventTrackerImpl {
        // The tracker is a new object on each call, while the event aggregator, enricher and
        // logger are shared from the container.
        val networkErrorHandler = container.networkErrorHandler
        val pipeline = container.eventSyncer
        val dao = container.database.eventDao()
        val eventEnricher = container.eventEnricher
        val errorReporter = container.errorReporter
        val configProvider = container.configProvider
        val logger = container.logger
        // The argument order matters: configProvider comes before errorReporter here, unlike the
        // order used in the pipeline.
        return EventTrackerImpl(networkErrorHandler, pipeline, dao, eventEnricher, configProvider, errorReporter, logger)
    }
}
