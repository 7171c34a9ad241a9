/*
 * Runs the event and usage DAOs of an in-memory Room database. Main-thread queries are allowed, so
 * the reactive results can be read with blocking calls on the test thread. The tests check that
 * the size limit trims the oldest rows, that unpublished events are filtered and ordered, that
 * list and map columns come back equal, and that the latest usage is picked per user.
 */
package app.cache.query

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.cache.event.EventEntity
import app.tpd.TpdUsage
import com.welredor.android.common.room.WelredorDb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RoomEventStoreTest {

    private val db: WelredorDb = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        WelredorDb::class.java,
    ).allowMainThreadQueries().build()

    private val dao = db.eventDao()

    /**
     * Closing after each test discards the in-memory database, so every test starts empty.
     */
    @After
    fun close() = db.close()

    /**
     * Only the name, time, user and welredorId vary between events; session, visit, segments and
     * properties are the same for all.
     */
    private fun event(name: String, time: Long, userId: String? = "user", welredorId: String = "UNPUBLISHED") =
        EventEntity(0, userId, name, Date(time), "session", "visit", listOf("12", "40"), mapOf("page" to "home"), welredorId)

    @Test
    fun insertWithLimitDeletesOnlyTheOldestRowsThatDoNotFit() {
        dao.insertAll(event("a", 1_000), event("b", 2_000), event("c", 3_000))

        // With a limit of four, the three stored rows plus two new ones make five, so only the
        // oldest, a at 1000, is removed.
        dao.insertWithLimit(4, event("d", 4_000), event("e", 5_000))

        val names = dao.getEventsForUser("user").blockingGet().map { it.name }
        assertEquals(listOf("b", "c", "d", "e"), names)
    }

    @Test
    fun unpublishedEventsLeaveOutAnonymousAndPublishedOnesOldestFirst() {
        // Only early and late keep the default user and the default welredorId; the anonymous row
        // has no user, and the published row has another welredorId.
        dao.insertAll(
            event("late", 3_000),
            event("anonymous", 1_000, userId = null),
            event("published", 500, welredorId = "abc"),
            event("early", 2_000),
        )

        val unpublished = dao.getUnpublishedEvents().blockingGet()

        // The result is ordered by time, oldest first, although late was inserted first.
        assertEquals(listOf("early", "late"), unpublished.map { it.name })
        assertEquals(listOf("12", "40"), unpublished[0].segments)
        assertEquals(mapOf("page" to "home"), unpublished[0].properties)
        // The anonymous count covers the null-user row only, whatever its publish state.
        assertEquals(1, dao.observeAnonymousCount().blockingFirst())
    }

    @Test
    fun latestUsageOfAUserIsTheNewest() {
        val usages = db.usageDao()
        usages.insert(TpdUsage(0, Date(1_000), "user", mapOf("x" to listOf("1"))))
        usages.insert(TpdUsage(0, Date(2_000), "user", mapOf("x" to listOf("2"))))
        usages.insert(TpdUsage(0, Date(3_000), "other", mapOf("x" to listOf("3"))))

        // The other user's usage at 3000 is ignored; of the two rows for "user", only the newer
        // one, at 2000, is returned in a one-element list.
        val latest = usages.findLatestByUserId("user")

        assertEquals(1, latest.size)
        assertEquals(Date(2_000), latest[0].time)
        assertEquals(mapOf("x" to listOf("2")), latest[0].tpdSegments)
    }
}
