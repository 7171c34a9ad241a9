/*
 * Runs the segmentation engine on a real coroutine scope with a fake service that records each
 * request and answers with a cohort named "c" plus the sum of the ids it received. The query
 * states mark "12", "x" and "7" as active and "inactive" as inactive. The test expects a single
 * request for "user-1" containing only the numeric active ids 12 and 7, so the cohort comes back
 * as "c19". It also expects the activation to carry the service's gam and xandrSsp lists as its
 * activations and tags.
 */
package clm.cohorts

import app.logging.LoggerImpl
import app.net.NetworkErrorHandlerImpl
import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.queryengine.queries.QueryResult
import com.welredor.queryengine.queries.QueryState
import config.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import query.engine.QueryStateMap
import java.util.Collections

class SegmentationEngineTest {

    /**
     * Synchronized because the engine calls the API on Default dispatcher threads while the test
     * reads the list.
     */
    private val requests = Collections.synchronizedList(mutableListOf<ClmSegmentationRequest>())

    private val api = object : ClmSegmentationApi {
        override suspend fun getClassificationModelSegments(request: ClmSegmentationRequest): ClmSegmentationResponse {
            requests.add(request)
            // The cohort name encodes the sum of the ids: 12 + 7 gives "c19", which shows which
            // ids were sent.
            return ClmSegmentationResponse(cohorts = listOf("c${request.userCohorts.sum()}"), gam = listOf("g"), xandrSsp = listOf("x"))
        }
    }

    /**
     * Classification models are enabled with the given debounce in milliseconds; the test passes
     * 10 to keep waits short.
     */
    private fun configProvider(debounceMs: Long) = object : ConfigProvider {
        override val configuration: Observable<SdkConfiguration> = Observable.just(
            SdkConfiguration(workspaceId = "w", classificationModels = SdkConfiguration.ClassificationModels(true, debounceMs)),
        )

        override fun currentConfiguration(): SdkConfiguration? = null

        override fun synchronize(): Completable = Completable.complete()
    }

    /**
     * Each given id becomes an active query whose checksum is the id, plus one inactive entry that
     * must not be sent.
     */
    private fun active(vararg ids: String) = QueryStateMap(
        ids.associateWith { QueryState(checksum = it, result = QueryResult(true), activations = emptyMap()) } +
            ("inactive" to QueryState(checksum = "i", result = QueryResult(false), activations = emptyMap())),
    )

    @Test
    fun activeSegmentsOfTheUserAreSentAsNumericIdsAndTheServiceCohortsComeBack() = runBlocking {
        // A scope of its own, so the engine's work can be cancelled in finally and does not leak
        // into other tests.
        val scope = CoroutineScope(Dispatchers.Default)
        try {
            val engine = SegmentationEngine(
                userIds = Observable.just("user-1"),
                configProvider = configProvider(debounceMs = 10),
                api = api,
                queryStates = Observable.just(active("12", "x", "7")),
                networkErrorHandler = NetworkErrorHandlerImpl(LoggerImpl()),
                scope = scope,
            )

            // Waits for the first non-empty cohorts and skips any initial empty list; the timeout
            // fails the test instead of hanging.
            val cohorts = withTimeout(5_000) { engine.classificationModelCohorts().first { it.isNotEmpty() } }
            val activation = withTimeout(5_000) { engine.classificationModelActivations().first() }

            // A single request, so the engine is expected not to repeat it for the same user and
            // states.
            assertEquals(listOf(ClmSegmentationRequest("user-1", listOf(12, 7))), requests.toList())
            assertEquals(listOf("c19"), cohorts)
            assertEquals(ClmActivation(activations = listOf("g"), tags = listOf("x")), activation)
        } finally {
            // Cancels the engine's coroutines even when an assert fails.
            scope.cancel()
        }
    }
}
