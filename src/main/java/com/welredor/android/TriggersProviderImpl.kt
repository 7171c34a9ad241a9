/*
 * Maps each query-engine state to its segment id list and drops consecutive repeats, so
 * subscribers see a list only when it differs from the one before.
 */
package com.welredor.android

import app.errors.ErrorReporter
import app.logging.Logger2
import app.sdk.TriggersProvider
import com.welredor.android.engine.model.segmentIds
import config.ConfigProvider
import io.reactivex.Observable
import query.engine.QueryStates

/**
 * The query engine's segments: the segment ids of each query state, passed on only when they
 * change. A failure of the engine's stream is logged and reported, and ends the segments.
 */
class TriggersProviderImpl(
    private val queryStates: Observable<QueryStates>,
    @Suppress("unused") private val configProvider: ConfigProvider,
    private val errorReporter: ErrorReporter,
    private val logger: Logger2,
) : TriggersProvider {

    override fun querySegmentsObservable(): Observable<List<String>> =
        queryStates
            .map { it.segmentIds() }
            .distinctUntilChanged()
            .doOnError {
                // After logging and reporting, the error is replaced by an empty stream, so
                // subscribers get completion instead of onError and receive no further lists.
                logger.error(it) { "Query segments failed" }
                errorReporter.report("Query segments failed", it)
            }
            .onErrorResumeNext(Observable.empty())
}
