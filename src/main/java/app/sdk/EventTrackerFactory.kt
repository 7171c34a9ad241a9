package app.sdk

import com.welredor.android.EventTrackerImpl
import events.EventPipeline

class EventTrackerFactory(private val container: SdkComponents) : () -> EventTrackerImpl {

    override fun invoke(): EventTrackerImpl {
        // The pipeline and tracker are new objects on each call, while queue, sender and logger
        // are shared from the container.
        val networkErrorHandler = container.networkErrorHandler
        val pipeline = EventPipeline(
            container.eventQueue,
            container.eventSender,
            container.configProvider,
            container.clientInfo,
            container.logger,
        )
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
