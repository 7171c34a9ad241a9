/*
 * Tests the synchroniser for the cached state. A KeyedStore over MemoryStore holds the last state
 * as a pair of user id and JSON. A fake API records every post and can be set to fail, and a
 * do-nothing retry helper keeps each call to one attempt. IO work is redirected to the trampoline
 * scheduler, so synchronise finishes on the test thread before the asserts run. The rules checked
 * are that a post carries the device id and clears the cache, that a failure completes without
 * error and keeps the cache, and that clearing for one user leaves another user's state alone.
 */
package app.state.sync

import app.session.events.MemoryStore
import app.net.ReactiveRetryOps
import app.rx.KeyedStore
import app.session.DeviceId
import app.session.DeviceIdProvider
import com.welredor.android.state.api.QueryStateApi
import com.welredor.android.state.api.model.StateBody
import com.welredor.android.state.api.model.StateResponse
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import java.io.IOException

class StateSynchroniserImplTest {

    /**
     * Only the legacy Single-based call is expected; the suspend variant throws, so any use of it
     * fails the test.
     */
    private class RecordingApi(private val fail: Boolean) : QueryStateApi {
        /**
         * Records each post as its body and the legacy flag.
         */
        val posted = ArrayList<Pair<StateBody, Boolean>>()
        override suspend fun synchroniseState(body: StateBody, legacy: Boolean): StateResponse =
            throw UnsupportedOperationException()
        override fun synchroniseLegacyState(body: StateBody, legacy: Boolean): Single<StateResponse> {
            posted.add(body to legacy)
            // Returns a fixed response on success; the IOException simulates a lost connection.
            return if (fail) Single.error(IOException("offline")) else Single.just(StateResponse("{}", 1L))
        }
    }

    /** Passes every stream on unchanged: no retries. */
    private object NoRetries : ReactiveRetryOps {
        override suspend fun <T> retrySuspending(block: suspend () -> T): T = block()
        override fun <T : Any> retryOnError(logEnabled: Boolean, errorMessageFunc: () -> String) =
            SingleTransformer<T, T> { it }
        override fun <T : Any> retryOnce() = SingleTransformer<T, T> { it }
        override fun <T> Flow<T>.emitOrDefault(default: T, logEnabled: Boolean, errorMessageFunc: () -> String) = this
        override fun completableRetryOnError(logEnabled: Boolean, errorMessageFunc: () -> String) =
            CompletableTransformer { it }
        override fun <T> Flow<T>.distinctStates() = this
    }

    private val deviceIds = object : DeviceIdProvider {
        override fun getDeviceId() = DeviceId("device-1")
    }

    @Before
    fun runIoWorkInPlace() {
        // Trampoline runs scheduled work immediately on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
    }

    @Test
    fun cachedStateIsPostedWithTheDeviceIdAndClearedOnceSent() {
        val store = MemoryStore()
        val cache = KeyedStore<Pair<String, String>>("lastSentState", store)
        cache.set("user-1" to "{\"q\":1}")
        val api = RecordingApi(fail = false)

        // Because of the trampoline, the whole chain has finished by the time test() returns.
        StateSynchroniserImpl(cache, deviceIds, api, NoRetries).synchronise().test()

        // The body is the user, the device, the state and 0L; the false is the legacy flag.
        assertEquals(listOf(StateBody("user-1", "device-1", "{\"q\":1}", 0L) to false), api.posted)
        assertNull(cache.get())
    }

    @Test
    fun failedPostIsSwallowedAndKeepsTheCachedState() {
        val cache = KeyedStore<Pair<String, String>>("lastSentState", MemoryStore())
        cache.set("user-1" to "{}")

        val observer = StateSynchroniserImpl(cache, deviceIds, RecordingApi(fail = true), NoRetries).synchronise().test()

        // The failure is swallowed, so the observer sees no error.
        observer.assertNoErrors()
        assertEquals("user-1" to "{}", cache.get())
    }

    @Test
    fun clearingKeepsStateStoredSinceForAnotherUser() {
        val cache = KeyedStore<Pair<String, String>>("lastSentState", MemoryStore())
        val synchroniser = StateSynchroniserImpl(cache, deviceIds, RecordingApi(fail = false), NoRetries)
        // Stored after the synchroniser is built, and for a different user than the one the task
        // clears.
        cache.set("user-2" to "{}")

        // Clearing for "user-1" is expected to leave "user-2"'s entry, because the cached user
        // differs.
        ClearUserStateTask(synchroniser, "user-1").run()

        assertEquals("user-2" to "{}", cache.get())
    }
}
