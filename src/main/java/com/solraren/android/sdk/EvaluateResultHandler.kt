package com.solraren.android.sdk

import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * Callback handler executed when a JavaScript evaluation returns to Kotlin.
 *
 * Parses the result as a JSON object into the [ViewNode], counts failed evaluations,
 * and once no evaluation is pending, completes the session or reports the error.
 *
 * @property session The active [EvaluateSession].
 * @property node The [ViewNode] to update with the evaluation outcome.
 * @property failureCount Counter for failed evaluations (used to determine success/failure of the cycle).
 * @property pendingCount Counter for pending evaluations (used to determine when the cycle is complete).
 */
internal class EvaluateResultHandler(
    private val session: EvaluateSession,
    private val node: ViewNode,
    private val failureCount: Ref.IntRef,
    private val pendingCount: Ref.IntRef
) : (Pair<String?, String?>) -> Unit {

    /**
     * Every call decrements pendingCount exactly once, so the session finishes only after all
     * evaluations have reported back.
     */
    override fun invoke(result: Pair<String?, String?>) {
        if (result == WebViewJsEvaluator.FAILED_RESULT) {
            pendingCount.element--
            failureCount.element++
        } else {
            val first = result.first
            // With a non-null first element the pair is formatted together; otherwise the second
            // element is parsed as is.
            val resultJsonString =
                if (first != null) session.resultFormatter.format(first, result.second) else result.second
            try {
                node.json = JSONObject(resultJsonString)
                // Status is set only after a successful parse, so a JSON failure leaves the node
                // unchanged.
                node.status = 2
            } catch (e: JSONException) {
                session.logger.e(e, "Failed to serialize WebView result callback to JSON")
                failureCount.element++
            }
            pendingCount.element--
        }

        // Counters are shared across handlers; a non-zero pending count means other evaluations
        // are still outstanding.
        if (pendingCount.element != 0) return

        val isError = failureCount.element
        session.evaluations.clear()

        // A single failure anywhere in the cycle reports the error instead of completing.
        if (isError == 0) {
            session.complete()
        } else {
            session.parameter.callback.onError(session.parameter.request.errorMessage)
        }
    }
}
