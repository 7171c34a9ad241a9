/*
 * Runs EnabledUsageHandler once against an in-memory Room database and a fake ThirdPartyDataApi,
 * and checks what happens to stored usage rows after the API answers. publishOnce subscribes to
 * the handler, waits on the fake's latch for the report, and then disposes the subscription. The
 * tests then look at what the fake received and what is left in the table.
 */
package thirdparty

import androidx.room.Room
import app.logging.Logger2
import app.net.ConnectivityStatusSource
import app.net.NetworkErrorHandlerImpl
import app.tpd.TpdUsage
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import com.welredor.android.thirdparty.api.model.ThirdPartyDataUsageBody
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EnabledUsageHandlerTest {

    /**
     * Main-thread queries are allowed because the tests insert and count rows directly on the test
     * thread.
     */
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
     * Emits Wi-Fi once and completes.
     */
    private val connectivity = object : ConnectivityStatusSource {
        override fun observeStatus(): Observable<ConnectivityStatusSource.ConnectionType> =
            Observable.just(ConnectivityStatusSource.ConnectionType.WIFI)
    }

    private class Api(private val answer: Completable) : ThirdPartyDataApi {
        val reported = mutableListOf<ThirdPartyDataUsageBody>()
        val called = CountDownLatch(1)

        /**
         * Records the body at subscription, so a handler that never subscribes leaves reported
         * empty.
         */
        override fun reportUsage(body: ThirdPartyDataUsageBody): Completable =
            answer.doOnSubscribe { reported.add(body) }
                // Counted once the answer has reached the handler, so a put-back is done by then.
                .doAfterTerminate { called.countDown() }

        override fun getSegments(aliases: Map<String, String>): Single<Map<String, List<String>>> =
            Single.just(emptyMap())
    }

    private fun publishOnce(api: Api) {
        // invoke(true) starts the upload; dispose runs in finally, so a timed-out wait does not
        // leave the subscription running into the next test.
        val subscription = EnabledUsageHandler(Dependencies(api, db.usageDao(), connectivity, NetworkErrorHandlerImpl(logger, 0L), logger))
            .invoke(true)
            .subscribe()
        try {
            // Fails after five seconds if the fake's answer never ended.
            assertTrue("the usage was not reported", api.called.await(5, TimeUnit.SECONDS))
        } finally {
            subscription.dispose()
        }
    }

    @Test
    fun aStoredUsageIsReportedAndTakenOutOfTheTable() {
        db.usageDao().insert(TpdUsage(0, Date(2_000L), "u1", mapOf("q1" to listOf("s1"))))
        val api = Api(Completable.complete())

        publishOnce(api)

        // The row's user id, time and segments become the reported body.
        assertEquals(listOf(ThirdPartyDataUsageBody("u1", Date(2_000L), mapOf("q1" to listOf("s1")))), api.reported)
        // After a successful report the row is gone.
        assertEquals(0, db.usageDao().count())
    }

    @Test
    fun aUsageRefusedWithANonRetryableCodeIsDropped() {
        db.usageDao().insert(TpdUsage(0, Date(2_000L), "u1", mapOf("q1" to listOf("s1"))))
        // An HTTP 400 with an empty body.
        val refused = HttpException(Response.error<Any>(400, "".toResponseBody()))
        val api = Api(Completable.error(refused))

        publishOnce(api)

        // The refused usage is deleted rather than kept for another try.
        assertEquals(0, db.usageDao().count())
    }
}
