package app.sdk

import com.welredor.android.metrics.MetricsRepository
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

internal class TrackerFactory(
    private val sdk: Sdk,
) : Function0<TrackerDelegate> {
    override fun invoke() = TrackerDelegate(sdk)

    companion object {

        // Maps the SDK state to its metrics repository, keeping None as is so callers can skip
        // work.
        fun resolveState(sdk: Sdk): Option<MetricsRepository> {
            return when (val state = sdk.components) {
                is None -> state
                is Some -> Some(state.value.metrics)
            }
        }
    }
}
