/*
 * Records third-party segment data as events in the event DAO. process pushes pairs of a string
 * and a segment list into a behavior subject: the initial pair at once, then each pair the session
 * service emits. updateSegments waits for the first session value and cache limit, builds one
 * event per data provider entry, inserts them on the io scheduler under that limit and reports any
 * failure. It also emits the data on a publish subject without waiting for the insert.
 */
package thirdparty

import android.annotation.SuppressLint
import config.ConfigProvider
import app.context.ClientContextProvider
import app.errors.ErrorReporter
import app.cache.query.EventDao
import app.cache.event.EventEntity
import app.session.SessionService
import app.session.events.SessionIdProvider
import app.session.events.SessionSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date

/**
 * Stores third party data segments as events.
 */
class ThirdPartyDataTracker internal constructor(
    internal val eventDao: EventDao,
    sessionIdProvider: SessionIdProvider,
    private val clientContextProvider: ClientContextProvider,
    private val configProvider: ConfigProvider,
    private val errorReporter: ErrorReporter
) : Processor, SegmentsUpdater {

    /**
     * Kept under its SessionSource type; only getSessionSubject is called on it.
     */
    private val sessionIdProvider: SessionSource = sessionIdProvider

    /**
     * Holds only the latest pair, so updateSegments can read it synchronously through value; it is
     * null until process first runs.
     */
    private val sourceSubject = BehaviorSubject.create<Pair<String, List<String>>>()
    /**
     * Subscribers only get maps pushed after they subscribe; earlier ones are not replayed.
     */
    private val segmentsSubject = PublishSubject.create<Map<String, List<String>>>()

    override fun process(
        initialQuerySegments: Pair<String, List<String>>,
        sessionSegmentsSubject: SessionService
    ): Completable {
        // Pushed when process is called, even if the returned Completable is never subscribed.
        sourceSubject.onNext(initialQuerySegments)
        // The Completable emits nothing itself; it only forwards each session pair and ends when
        // observeSegments completes or fails.
        return sessionSegmentsSubject
            .observeSegments()
            .doOnNext { sourceSubject.onNext(it) }
            .ignoreElements()
    }

    @SuppressLint("CheckResult") // calls .subscribe() at the end
    override fun updateSegments(thirdPartyData: Map<String, List<String>>) {
        // zip pairs emissions by index, so firstOrError takes the first session value with the
        // first limit; if the zipped stream completes empty, the error reaches errorReporter.
        Observables.zip(
            sessionIdProvider.getSessionSubject(),
            configProvider.configuration.map { it.eventsCacheSizeLimit }
        )
            .firstOrError()
            .flatMap { (userIdAndSessionId, maxEvents) ->

                // Only the latest pair is read, so with none yet or one for another user the
                // default is taken at once instead of waiting on the subject, which never completes.
                val segments = Observable.fromIterable(listOfNotNull(sourceSubject.value))
                    .filter { it.first == userIdAndSessionId.userId }
                    .map { it.second }
                    .first(listOf())

                // One event per map entry, timestamped when built and marked UNPUBLISHED; for
                // example two providers give two events, and an empty map gives none.
                val singleOfData = segments
                    .map {
                        thirdPartyData
                            .map { entry ->
                                EventEntity(
                                    "ThirdPartySegments",
                                    Date(System.currentTimeMillis()),
                                    null,
                                    listOf(),
                                    mapOf(
                                        "data_provider" to entry.key,
                                        "segments" to entry.value,
                                        "client" to clientContextProvider.clientInfo()
                                    ),
                                    "UNPUBLISHED"
                                )
                            }
                    }

                // The insert runs inside fromCallable, so subscribeOn moves the DAO call onto the
                // io scheduler.
                singleOfData.flatMap { events ->
                    Single.fromCallable(InsertEventsCallable(this, maxEvents, events))
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Ignored
            }, {
                // Failures from firstOrError, event building or the insert all end here, and the
                // subscription stops.
                errorReporter.report("Cannot persist third party data event", it)
            })

        // Runs right after subscribe returns, so observers see the data before or regardless of
        // whether the insert succeeds.
        segmentsSubject.onNext(thirdPartyData)
    }
}
