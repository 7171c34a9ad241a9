/*
 * Pairs a batch of events with its user's segment ids. The source first emits a pair for another
 * user and then one for "user". The result is expected to carry the events, the user id, the
 * session id and only the numeric ids, so "3", "x", "12" becomes 3 and 12.
 */
package app.session.events

import app.cache.event.EventEntity
import app.session.SegmentIdsSource
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date
import java.util.concurrent.TimeUnit

class SessionLookupTest {

    private val event = EventEntity(1L, "user", "Pageview", Date(0L), "session", null, emptyList(), emptyMap(), "UNPUBLISHED")

    @Test
    fun eventsArePairedWithTheFirstSegmentsOfTheSameUser() {
        val segments = object : SegmentIdsSource {
            override fun observeSegments(): Observable<Pair<String, List<String>>> =
                Observable.just("other" to listOf("9"), "user" to listOf("3", "x", "12"))
        }
        val session = UserIdAndSessionId("user", "session")

        // The timeout makes a lookup that never emits fail after five seconds instead of hanging
        // the test.
        val result = SessionLookup(segments).invoke(listOf(event) to session)
            .timeout(5, TimeUnit.SECONDS)
            .blockingGet()

        assertEquals(listOf(event), result.first)
        assertEquals("user", result.second)
        assertEquals("session", result.third)
        // Only the numeric segment ids are kept.
        assertEquals(listOf(3, 12), result.fourth)
    }
}
