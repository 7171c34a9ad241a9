/*
 * Runs the batch timing on a TestScheduler with a batch size of 10 and a delay of 30 seconds. A
 * count of 10 is expected to emit as soon as triggerActions runs. A count of 3 is expected to emit
 * only after 30 virtual seconds.
 */
package app.session.events

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Flowable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Test
import java.util.concurrent.TimeUnit

class SessionTimeoutCalculatorTest {

    private val scheduler = TestScheduler()
    private val config = SdkConfiguration(workspaceId = "w", eventsBatchSize = 10, eventsPublishDelaySeconds = 30L)

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun aFullBatchIsPublishedAtOnceAndASmallerOneAfterTheDelay() {
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }

        val full = (SessionTimeoutCalculator(10 to config) as Flowable<*>).test()
        val partial = (SessionTimeoutCalculator(3 to config) as Flowable<*>).test()
        // triggerActions runs work due at the current virtual time without advancing the clock.
        scheduler.triggerActions()
        full.assertValueCount(1)
        partial.assertNoValues()

        scheduler.advanceTimeBy(30, TimeUnit.SECONDS)
        partial.assertValueCount(1)
    }
}
