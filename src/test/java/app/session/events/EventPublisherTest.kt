/*
 * Drives the event publisher from start to finish against an in-memory Room database and a fake
 * API whose connectivity the test switches on and off. A stamped event is pushed through the
 * processor's event stream. The fake API records every attempted batch in attempts, but adds a
 * batch to published only when online is true, and otherwise fails with an IOException. The test
 * expects the failing batch to be tried twice and left marked "UNPUBLISHED". Once online, both
 * events should go out in order as separate batches, with their stored ids replaced by the ids the
 * API returns.
 */
package app.session.events

import androidx.room.Room
import app.alias.UserIdStorage
import app.cache.event.EventEntity
import app.debug.DebugAction
import app.debug.DebugActionListener
import app.debug.EventData
import app.debug.EventPublishError
import app.debug.EventRecord
import app.debug.Identification
import app.debug.ServerResponse
import app.net.NetworkErrorHandlerImpl
import app.rx.KeyedStore
import arrow.core.Either
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.model.GeoIspInformation
import com.welredor.android.event.api.model.TrackBatchEventResponse
import com.welredor.android.event.api.model.TrackEventBody
import com.welredor.android.event.api.model.TrackEventResponse
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The events the engine has stamped are written back to the store and published to the
 * API; a batch the network drops stays unpublished and goes out with the next one.
 */
@RunWith(RobolectricTestRunner::class)
class EventPublisherTest {

    /**
     * allowMainThreadQueries lets the test thread call the DAO's blocking queries directly instead
     * of having Room reject them.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WelredorDb::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.eventDao()
    private var run: Disposable? = null

    @After
    fun close() {
        // The publisher's subscription is disposed before the database is closed so its pipeline
        // does not touch a closed database.
        run?.dispose()
        db.close()
    }

    /**
     * Every debug callback does nothing, so the publisher's debug hooks have no effect here.
     */
    private object NoDebugLog : DebugActionListener {
        override suspend fun trackEvent(tag: String, aliases: List<String>) {}
        override suspend fun publishIdentity(alias: String, tag: String, priority: Int?, serverResponse: ServerResponse) {}
        override suspend fun trackAliases(aliases: List<String>) {}
        override suspend fun onEventsTracked(records: ArrayList<EventRecord>) {}
        override suspend fun recordIdentification(alias: String, tag: String, priority: Int?, expiry: Date?, insertionResult: Identification.InsertionResult) {}
        override suspend fun onEventsPublished(publishedEvents: ArrayList<EventData>) {}
        override suspend fun recordPublishErrors(errors: List<EventPublishError>) {}
        override suspend fun recordTargeting(platform: String, targets: List<String>) {}
        override suspend fun seed(actions: List<DebugAction>) {}
    }

    @Volatile
    private var online = false
    /**
     * Thread-safe lists because the fake API appends from publisher threads while the test thread
     * reads; each entry is one batch, as the list of its event names.
     */
    private val attempts = CopyOnWriteArrayList<List<String>>()
    private val published = CopyOnWriteArrayList<List<String>>()

    private val api = object : EventApi {
        override fun trackEvents(enrich: Boolean, events: List<TrackEventBody>): Single<List<TrackBatchEventResponse>> =
            Single.fromCallable {
                // Recorded before the connectivity check, so failed attempts count too.
                attempts.add(events.map { it.name })
                if (!online) throw IOException("offline")
                published.add(events.map { it.name })
                // Every event gets status 200 and the id "id-" plus its name, so "first" becomes
                // "id-first", which the test later reads back from the stored row.
                events.map { TrackBatchEventResponse(200, Either.Right(TrackEventResponse("id-${it.name}", Date(0L)))) }
            }

        // never() means the geo lookup never completes.
        override fun getGeoInformation(): Single<GeoIspInformation> = Single.never()
    }

    private val config = object : ConfigProvider {
        // A batch size of 1 and a delay of 0 make each event a batch of its own, published without
        // waiting.
        override val configuration: Observable<SdkConfiguration> =
            Observable.just(SdkConfiguration(workspaceId = "w", eventsBatchSize = 1, eventsPublishDelaySeconds = 0L))
        override fun currentConfiguration(): SdkConfiguration? = null
        override fun synchronize(): Completable = Completable.complete()
    }

    private fun processor(): EventProcessor {
        val users = object : UserIdStorage {
            override fun setUserId(id: String) {}
            override fun observeUserId(): Observable<String> = Observable.never()
            override fun getUserId() = "u"
        }
        val store = MemoryStore()
        // Fixed user "u", session "s" and clock 0, so stamped events carry known values.
        val sessions = SessionIdProvider(KeyedStore("last", store), KeyedStore("session", store), users, config, QuietLog, { "s" }, { 0L })
        return EventProcessor(sessions, NoMetrics, Observable.never(), QuietLog)
    }

    /**
     * single fails if the user has no event of that name or has more than one.
     */
    private fun stored(name: String): EventEntity =
        dao.getEventsForUser("u").blockingGet().single { it.name == name }

    /**
     * Polls up to 500 times at 10 ms intervals, about five seconds in all, and returns quietly on
     * timeout so the asserts that follow report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 500) {
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun stampedEventsAreStoredAndPublishedAndADroppedBatchWaitsForTheNext() {
        val processor = processor()
        val context = EventProcessorContext(api, dao, NetworkErrorHandlerImpl(QuietLog, 0L), NoMetrics, QuietLog, config,
            NoDebugLog, CoroutineScope(Dispatchers.Unconfined))
        run = EventPublisher(processor, context).run().subscribe()

        // The engine hands back the anonymous event stamped with its user and session.
        val id = dao.insertAll(EventEntity(0L, null, "first", Date(1L), null, null, emptyList(), emptyMap(), "UNPUBLISHED")).single()
        // The row was first inserted unstamped; this stamped copy has the same id, and the final
        // asserts expect its segments "7" to survive publishing.
        processor.eventStream.onNext(listOf(EventEntity(id, "u", "first", Date(1L), "s", null, listOf("7"), emptyMap(), "UNPUBLISHED")))
        // Sent, retried once, dropped by the network: it stays unpublished, for a later batch.
        waitFor { attempts.size >= 2 }
        // The extra pause gives any third attempt time to happen; the set assert then shows that
        // every attempt carried only "first".
        Thread.sleep(100)
        assertEquals(setOf(listOf("first")), attempts.toSet())
        assertEquals("UNPUBLISHED", stored("first").welredorId)

        online = true
        // Inserted already stamped, so it is expected to go straight into the next batch.
        dao.insertAll(EventEntity(0L, "u", "second", Date(2L), "s", null, emptyList(), emptyMap(), "UNPUBLISHED"))
        // Also waits on the stored id, because the API records a batch before the publisher writes
        // the ids back.
        waitFor { published.size == 2 && stored("second").welredorId != "UNPUBLISHED" }
        // The order shows the dropped "first" batch went out again before "second".
        assertEquals(listOf(listOf("first"), listOf("second")), published)
        assertEquals("id-first", stored("first").welredorId)
        assertEquals(listOf("7"), stored("first").segments)
        assertEquals("id-second", stored("second").welredorId)
    }
}
