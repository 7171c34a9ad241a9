/*
 * Checks session ids against a TestScheduler installed as the computation scheduler, so the idle
 * timeout runs on virtual time. The provider's clock reads the same scheduler, and session ids
 * come from the fixed sequence "s1", "s2", "s3", so each new session can be identified. The test
 * expects one emission per user change and one when 60 idle seconds pass, with the new id written
 * under the "session" key.
 */
package app.session.events

import app.alias.UserIdStorage
import app.rx.KeyedStore
import com.welredor.android.config.api.model.SdkConfiguration
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

/**
 * The audience SDK's user gets a session as soon as their id is known, published for the
 * engine and the events; a session idle for the configured timeout is replaced by a new one.
 */
class SessionIdProviderTest {

    private val scheduler = TestScheduler()

    /**
     * Removes the scheduler hook so later tests get real schedulers.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun aUserGetsASessionAtOnceAndANewOneAfterTheTimeout() {
        // Set before the provider is built so that its timers land on the virtual scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val userIds = BehaviorSubject.createDefault("u1")
        val users = object : UserIdStorage {
            override fun setUserId(id: String) = userIds.onNext(id)
            override fun observeUserId(): Observable<String> = userIds
            // The !! cannot fail, because a BehaviorSubject created with a default always holds a
            // value.
            override fun getUserId(): String = userIds.value!!
        }
        val config = object : ConfigProvider {
            override val configuration: Observable<SdkConfiguration> =
                Observable.just(SdkConfiguration(workspaceId = "w", sessionTimeoutSeconds = 60L))
            override fun currentConfiguration(): SdkConfiguration? = null
            override fun synchronize(): Completable = Completable.complete()
        }
        // next() throws NoSuchElementException if more than three sessions are requested.
        val ids = listOf("s1", "s2", "s3").iterator()
        val store = MemoryStore()
        val provider = SessionIdProvider(KeyedStore("last", store), KeyedStore("session", store), users, config,
            QuietLog, { ids.next() }, { scheduler.now(TimeUnit.MILLISECONDS) })
        val sessions = provider.getSessionSubject().test()

        sessions.assertValue(UserIdAndSessionId("u1", "s1"))
        // A user identified later keeps the session.
        users.setUserId("u2")
        assertEquals(UserIdAndSessionId("u2", "s1"), sessions.values().last())

        // At 59 seconds there are only two emissions, the first session and the user change,
        // because the timer has not fired yet.
        scheduler.advanceTimeBy(59, TimeUnit.SECONDS)
        assertEquals(2, sessions.valueCount())
        // The 60th second reaches the configured 60-second timeout, producing s2 for the current
        // user u2.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals(UserIdAndSessionId("u2", "s2"), sessions.values().last())
        assertEquals("s2", store.values["session"])
    }
}
