package app.state.sync

import app.session.EngineApi
import com.welredor.android.metrics.Metric
import com.welredor.android.state.api.model.StateResponse
import kotlinx.coroutines.CoroutineScope

// Applies the external state of a response to the engine while timing it as a metric
internal fun trackedExternalStateUpdate(
  synchroniser: StateSynchroniserImpl2,
  engine: EngineApi,
  response: StateResponse
): suspend CoroutineScope.() -> Any? = {
  synchroniser.metricTracker.trackSampled(
    { engine.updateExternalState(response.state) },
    Metric.Companion::updateExternal
  )
}
