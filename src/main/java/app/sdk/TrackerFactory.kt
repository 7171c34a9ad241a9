package app.sdk

import com.welredor.android.metrics.MetricsRepository
import f7.b_2
import f7.c_2
import f7.d_2

internal class TrackerFactory(
    private val sdk: Sdk,
) : Function0<TrackerDelegate> {
    override fun invoke() = TrackerDelegate(sdk)

    companion object {

        // Maps the SDK state to its metrics repository, keeping b_2 as is so callers can skip
        // work.
        fun resolveState(sdk: Sdk): c_2<MetricsRepository> {
            return when (val state = sdk.state) {
                is b_2 -> state
                is d_2 -> d_2(state.a.metricsRepository())
            }
        }
    }
}
