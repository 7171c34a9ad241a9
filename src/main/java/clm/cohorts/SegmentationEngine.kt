/*
 * Turns configuration, user ids and query states into one shared stream of segmentation responses,
 * then maps that stream into cohorts and ad targeting. The request work runs in a channelFlow
 * shared in the given scope, so both public flows reuse the same responses instead of each
 * starting its own requests.
 */
package clm.cohorts

import app.net.ReactiveRetryOps
import app.sdk.ClmProvider
import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import config.ConfigProvider
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.rx2.asFlow
import query.engine.QueryStates

/**
 * The classification models service: the user's segments, debounced by the configured time, are
 * sent with the user id to the service, whose answer gives the user's cohorts and ad targeting.
 * A failed request gives empty cohorts and targeting until the next answer.
 */
internal class SegmentationEngine(
    private val userIds: Observable<String>,
    private val configProvider: ConfigProvider,
    val api: ClmSegmentationApi,
    private val queryStates: Observable<QueryStates>,
    private val networkErrorHandler: ReactiveRetryOps,
    scope: CoroutineScope,
) : ClmProvider {

    /**
     * Collection starts at construction because of Eagerly. Replay 1 gives a late collector the
     * latest response at once, or nothing until the first response arrives.
     */
    private val responses: SharedFlow<ClmSegmentationResponse?> = channelFlow {
        // A new debounce time restarts the requests with it.
        TimeoutFlow(configProvider.configuration.asFlow()).distinctUntilChanged().collectLatest { timeout ->
            DebouncedClmFlow(networkErrorHandler, queryStates, userIds, this@SegmentationEngine)(
                FlowCollector { send(it) },
                timeout,
            )
        }
    }.shareIn(scope, SharingStarted.Eagerly, replay = 1)

    /**
     * Each call returns a new view of the shared responses; a null response maps to an empty list
     * instead of being skipped.
     */
    override fun classificationModelCohorts(): Flow<List<String>> =
        responses.map { it?.cohorts.orEmpty() }

    /**
     * Both lists come from the same response, so segment ids and tags always belong to one answer.
     */
    override fun classificationModelActivations(): Flow<ClmActivation> =
        responses.map { ClmActivation(activations = it?.gam.orEmpty(), tags = it?.xandrSsp.orEmpty()) }
}
