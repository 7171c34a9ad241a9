/*
 * run merges two streams into one Completable. The processed branch moves engine events onto the
 * io scheduler, where EdgeEventsFilter writes them through the DAO; it logs and then drops any
 * error, so it can only complete. The publishing branch has no such guard, so an error there fails
 * the whole Completable. unsentIds is shared by every load of this publisher.
 */
package app.session.events

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * The two ends of event processing: the events the query engine has processed (stamped with their
 * user, session and segments) are written back to the store, and the stored unpublished events are
 * published to the event API in batches, at once when a batch is full, else after the configured
 * delay.
 */
internal class EventPublisher(
    private val processor: EventProcessor,
    private val dependencies: EventProcessorContext,
) {
    // The ids of the events whose batch is being published (UnsentEventsLoader, EventBatchCompletion).
    private val unsentIds: MutableSet<Long> = HashSet()

    @Suppress("UNCHECKED_CAST")
    fun run(): Completable {
        val errorReporter = EventErrorReporter(dependencies.logger)
        val processed = processor.eventStream
            .observeOn(Schedulers.io())
            .doOnNext(EdgeEventsFilter(dependencies.dao, errorReporter))
            .ignoreElements()
            .doOnError(ErrorLoggingHandler(errorReporter))
            .onErrorComplete()
        // LATEST keeps only the newest configuration when downstream lags.
        val configs = dependencies.configProvider.configuration.toFlowable(BackpressureStrategy.LATEST)
        // A new count or a new configuration emits a new pair, and switchMap drops the wait begun
        // for the previous pair.
        val published = Flowable.combineLatest(dependencies.dao.observeUnpublishedCount(), configs, ::Pair)
            .switchMap { counted ->
                (SessionTimeoutCalculator(counted) as Flowable<Long>).map { Pair(counted.second.workspaceId, counted.second) }
            }
            // One load at a time: the next reads the store after the last batch's outcome is written.
            .concatMap(UnsentEventsLoader(dependencies, unsentIds) as (Pair<String, SdkConfiguration>) -> Flowable<Any>)
            .ignoreElements()
        return Completable.mergeArray(processed, published)
    }
}
