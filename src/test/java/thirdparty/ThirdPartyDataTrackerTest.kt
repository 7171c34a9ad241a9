/*
 * Tests ThirdPartyDataTracker against an in-memory Room database and stubs of user id storage,
 * configuration, client context and error reporting. The IO scheduler is replaced with a
 * trampoline so the tracker's write finishes inside updateSegments. A SessionIdProvider is given
 * the session ("u1", "s1") directly through its subject. The test then reads the stored events
 * back from the same database.
 */
package thirdparty

import androidx.room.Room
import app.alias.UserIdStorage
import app.context.ClientContextProvider
import app.errors.ErrorReporter
import app.rx.KeyedStore
import app.session.events.MemoryStore
import app.session.events.QuietLog
import app.session.events.SessionIdProvider
import app.session.events.UserIdAndSessionId
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.event.api.model.ClientInfo
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Third party data segments are stored as events of the current session's user. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyDataTrackerTest {

    /**
     * A fresh in-memory database per test instance; main-thread queries are allowed because the
     * test reads and writes on Robolectric's main thread, which Room otherwise rejects.
     */
    private val db: WelredorDb = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WelredorDb::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() {
        // Undoes the scheduler handler the test installed, so it does not leak into other tests,
        // then closes the database.
        RxJavaPlugins.reset()
        db.close()
    }

    /**
     * Always reports "u1"; observeUserId never emits, so only getUserId supplies the id.
     */
    private val users = object : UserIdStorage {
        override fun setUserId(id: String) {}
        override fun observeUserId(): Observable<String> = Observable.never()
        override fun getUserId() = "u1"
    }

    private val config = object : ConfigProvider {
        // Emits one configuration with workspace "w"; currentConfiguration offers none.
        override val configuration: Observable<SdkConfiguration> = Observable.just(SdkConfiguration(workspaceId = "w"))
        override fun currentConfiguration(): SdkConfiguration? = null
        override fun synchronize(): Completable = Completable.complete()
    }

    private val client = object : ClientContextProvider {
        override fun viewId(): String? = null
        override fun clientInfo() = ClientInfo("https://example.org/page", null)
    }

    private val errorReporter = object : ErrorReporter {
        override fun report(message: String, exception: Throwable?) = Unit
    }

    @Test
    fun segmentsAreStoredBeforeAnyQuerySegmentsOfTheUserArrive() {
        // With io() running on the calling thread, the event is stored before updateSegments
        // returns, so blockingGet sees it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val store = MemoryStore()
        // Both keyed stores share one MemoryStore under the keys "last" and "session"; the two
        // lambdas return the fixed values "s1" and 0L.
        val sessions = SessionIdProvider(KeyedStore("last", store), KeyedStore("session", store), users, config, QuietLog, { "s1" }, { 0L })
        sessions.sessionSubject.onNext(UserIdAndSessionId("u1", "s1"))
        val tracker = ThirdPartyDataTracker(db.eventDao(), sessions, client, config, errorReporter)

        // One provider key with two segments yields a single event, whose data_provider property
        // is that key.
        tracker.updateSegments(mapOf("provider" to listOf("s1", "s2")))

        val stored = db.eventDao().getAnonymousEvents().blockingGet()
        assertEquals(listOf("ThirdPartySegments"), stored.map { it.name })
        assertEquals("provider", stored[0].properties["data_provider"])
    }
}
