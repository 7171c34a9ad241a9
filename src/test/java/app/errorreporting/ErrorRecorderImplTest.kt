/*
 * Checks that the error recorder stores a report only while the configured cache limit allows and
 * only when a configuration exists. Each test builds the recorder from a Room store over an
 * in-memory database, a provider returning a fixed configuration, and a clock lambda that reads
 * the mutable now field. Advancing now therefore moves the recorder's time between calls. Results
 * are compared as Either values, and stored rows are counted straight from the errors table.
 */
package app.errorreporting

import androidx.room.Room
import arrow.core.Either
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.internal.errorreporting.db.model.HostApp
import config.ConfigProvider
import errormodel.ErrorReport
import errorstore.RoomErrorStore
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.Platform
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ErrorRecorderImplTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own database. Main-thread queries
     * are allowed because runBlocking runs the recorder on the test thread.
     */
    private val db: WelredorDb = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WelredorDb::class.java)
        .allowMainThreadQueries()
        .build()

    private var now = 1_000_000L

    @After
    fun close() = db.close()

    /**
     * Only currentConfiguration carries data: the observable is empty and synchronize completes at
     * once. The recorder therefore sees exactly the configuration passed in, or null.
     */
    private fun provider(config: SdkConfiguration?) = object : ConfigProvider {
        override val configuration: Observable<SdkConfiguration> = Observable.empty()
        override fun currentConfiguration(): SdkConfiguration? = config
        override fun synchronize(): Completable = Completable.complete()
    }

    private fun error(time: Long) = ErrorReport(
        Platform.ANDROID, "v1", "js", Date(time), "boom", null, HostApp("app", "1.0"), "Acme (14)", false, "user",
    )

    /**
     * Counts rows with raw SQL, apart from the store's own queries.
     */
    private fun count() = db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM errors").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun errorsBeyondTheQuotaAreNotRecordedWhileOlderOnesLeaveTheWindow() = runBlocking {
        val config = SdkConfiguration(workspaceId = "w", errorsRetentionSeconds = 100, errorsCacheSizeLimit = 2)
        val recorder = ErrorRecorderImpl(RoomErrorStore(db), provider(config)) { now }

        assertEquals(Either.Right(Unit), recorder.recordError(error(now)))
        assertEquals(Either.Right(Unit), recorder.recordError(error(now)))
        // With a limit of 2, the third report at the same time is refused as Unrecorded.
        assertEquals(Either.Left(ErrorRecorder.RecordResult.Unrecorded), recorder.recordError(error(now)))

        // 200 s later both stored errors are older than the 100 s window and are dropped first.
        now += 200_000L
        assertEquals(Either.Right(Unit), recorder.recordError(error(now)))
        assertEquals(1, count())
    }

    @Test
    fun withoutAConfigurationTheErrorIsAnOtherFailure() = runBlocking {
        val recorder = ErrorRecorderImpl(RoomErrorStore(db), provider(null)) { now }

        val result = recorder.recordError(error(now))

        assertTrue(result is Either.Left && result.value is ErrorRecorder.RecordResult.OtherFailure)
        assertEquals(0, count())
    }
}
