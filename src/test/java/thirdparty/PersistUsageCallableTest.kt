/*
 * Stores third-party usage through PersistUsageCallable into an in-memory Room table and checks
 * the cache limit from the SDK configuration. The callable takes its clock from ThirdPartyContext,
 * here a lambda over a local variable, so the test moves time by assigning to now.
 */
package thirdparty

import androidx.room.Room
import app.errors.ErrorReporter
import app.logging.Logger2
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.model.SdkConfiguration
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PersistUsageCallableTest {

    private val db: WelredorDb = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WelredorDb::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    private val logger = object : Logger2 {
        override fun log(throwable: Throwable?, message: () -> Any?) = Unit
        override fun debug(throwable: Throwable?, message: () -> Any?) = Unit
        override fun info(throwable: Throwable?, message: () -> Any?) = Unit
        override fun warn(throwable: Throwable?, message: () -> Any?) = Unit
        override fun error(throwable: Throwable?, message: () -> Any?) = Unit
    }

    /**
     * Has no configuration to offer; the configuration the callable uses is passed to it directly.
     */
    private val configProvider = object : ConfigProvider {
        override val configuration: Observable<SdkConfiguration> = Observable.empty()
        override fun currentConfiguration(): SdkConfiguration? = null
        override fun synchronize(): Completable = Completable.complete()
    }

    private val errorReporter = object : ErrorReporter {
        override fun report(message: String, exception: Throwable?) = Unit
    }

    @Test
    fun aFullUsageTableIsClearedBeforeTheNewUsageIsStored() {
        var now = 1_000L
        val context = ThirdPartyContext(
            BehaviorSubject.create(), configProvider, errorReporter, db.usageDao(), logger, { Date(now) },
        )
        // The usage table may hold at most two rows.
        val config = SdkConfiguration(workspaceId = "w", tpdUsageCacheSizeLimit = 2)
        // Segments per query and provider, kept in a set.
        val usage = mapOf("q1" to mapOf("provider" to setOf("s1")))

        PersistUsageCallable(context, config, "u1", usage).call()
        PersistUsageCallable(context, config, "u1", usage).call()
        // The same user stored twice gives two rows; nothing merges them.
        assertEquals(2, db.usageDao().count())

        now = 5_000L
        // The table is at its limit of two, so both rows go before u2's usage is stored, leaving
        // one.
        PersistUsageCallable(context, config, "u2", usage).call()

        assertEquals(1, db.usageDao().count())
        val stored = db.usageDao().findLatestByUserId("u2").single()
        // The time comes from the clock at the moment of storing, moved to 5000.
        assertEquals(Date(5_000L), stored.time)
        // Stored as JSON, so the segment set reads back as a list.
        assertEquals(mapOf("q1" to mapOf("provider" to listOf("s1"))), stored.tpdSegments)
    }
}
