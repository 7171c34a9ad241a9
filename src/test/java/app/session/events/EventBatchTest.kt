/*
 * Runs the event pipeline steps in order: EventDeduplicator drops events already taken,
 * SessionLookup joins a batch with the user, session and segments, and EventBatchProcessor stamps
 * each event. All three share one EventProcessor, whose state decides which ids count as taken.
 * The user id, session id and clock are fixed, so every stamped value is known in advance.
 */
package app.session.events

import app.alias.UserIdStorage
import app.cache.event.EventEntity
import app.rx.KeyedStore
import app.session.SegmentIdsSource
import com.welredor.android.config.api.model.SdkConfiguration
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date
import java.util.concurrent.TimeUnit

/** Stored events are deduplicated, then stamped with the user, session and segments. */
class EventBatchTest {

    /**
     * Always reports the user id user, matching the segments source below.
     */
    private val users = object : UserIdStorage {
        override fun setUserId(id: String) {}
        override fun observeUserId(): Observable<String> = Observable.just("user")
        override fun getUserId() = "user"
    }

    /**
     * The configuration never emits and is always null, so sessions run without any config.
     */
    private val config = object : ConfigProvider {
        override val configuration: Observable<SdkConfiguration> = Observable.never()
        override fun currentConfiguration(): SdkConfiguration? = null
        override fun synchronize(): Completable = Completable.complete()
    }

    private fun processor(): EventProcessor {
        val store = MemoryStore()
        val sessions = SessionIdProvider(
            KeyedStore("last", store), KeyedStore("session", store), users, config, QuietLog,
            { "s1" }, { 0L })
        return EventProcessor(sessions, NoMetrics, Observable.never(), QuietLog)
    }

    private fun event(id: Long) =
        EventEntity(id, null, "Pageview", Date(0L), null, null, emptyList(), emptyMap(), "UNPUBLISHED")

    @Test
    fun aRepeatedEventIsDroppedAndTheBatchGetsTheUserSessionAndSegments() {
        val processor = processor()
        // Ids 1 and 2 are now taken by this batch.
        val first = EventDeduplicator(processor)(listOf(event(1L), event(2L)))
        // Event 2 was already taken in the first batch.
        assertEquals(listOf(event(3L)), EventDeduplicator(processor)(listOf(event(2L), event(3L))))

        val segments = object : SegmentIdsSource {
            override fun observeSegments(): Observable<Pair<String, List<String>>> =
                Observable.just("user" to listOf("3", "x", "12"))
        }
        // The timeout makes a lookup that never emits fail the test within five seconds instead of
        // hanging.
        val lookup = SessionLookup(segments)(first to UserIdAndSessionId("user", "s1"))
            .timeout(5, TimeUnit.SECONDS)
            .blockingGet()
        val stamped = EventBatchProcessor(processor)(lookup)

        assertEquals(listOf(1L, 2L), stamped.map { it.id })
        assertEquals(listOf("user", "user"), stamped.map { it.userId })
        assertEquals(listOf("s1", "s1"), stamped.map { it.sessionId })
        // The segments stay strings, as the event publisher reads them.
        assertEquals(listOf("3", "12"), stamped[0].segments)
        assertEquals(listOf(3, 12), stamped[0].segments.mapNotNull(String::toIntOrNull))
        // Stamped events leave the processed set, so a later batch may hold them again.
        assertEquals(listOf(event(1L)), EventDeduplicator(processor)(listOf(event(1L))))
    }
}
