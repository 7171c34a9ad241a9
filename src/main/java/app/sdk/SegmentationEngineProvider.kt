/*
 * Wires a SegmentationEngine from the components: user ids mapped from the session stream, the
 * config provider, a segmentation API client, the second element of each engine query-state pair,
 * the network error handler, and its own coroutine scope.
 */
package app.sdk

import clm.cohorts.SegmentationEngine
import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job

internal class SegmentationEngineProvider(
    private val component: SdkComponents,
) : () -> SegmentationEngine {

  override fun invoke(): SegmentationEngine {
    val sessionIds = component.sessionIdProvider.getSessionSubject().map { it.userId }

    val configProvider = component.configProvider

    val api = component.apiRetrofit.create(ClmSegmentationApi::class.java)

    val engineStates = component.engine.queryStatesObservable.map { it.second }

    val networkErrorHandler = component.networkErrorHandler

    // Child scope whose job is parented to the components' coroutine context
    val scope = CoroutineScope(SupervisorJob(component.coroutineScope.coroutineContext.job))

    // Because the scope uses a SupervisorJob, a failing child does not cancel its siblings, while
    // cancelling the components' job cancels this scope too.
    return SegmentationEngine(
        sessionIds,
        configProvider,
        api,
        engineStates,
        networkErrorHandler,
        scope,
    )
  }
}
