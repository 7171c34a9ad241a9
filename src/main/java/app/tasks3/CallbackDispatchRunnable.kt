/*
 * Runs one of three deferred completions chosen by kind, casting payload and extra to the pair
 * that branch expects, so a mismatched pair throws ClassCastException when run. Kind 0 completes
 * VAST data from a builder's id and description, kind 2 delivers batched API responses, and any
 * other kind settles a task completion source.
 */
package app.tasks3

import android.util.Pair
import app.deferred.TaskCompletionSource
import app.social.ApiRequest
import app.social.ApiResponse
import app.social.RequestBatch

class CallbackDispatchRunnable(
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val builder = payload as VastData.VastDataBuilder
                val vastData = extra as VastData
                vastData.complete(builder.id, builder.description)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callbacks = payload as ArrayList<Pair<ApiRequest.Callback, ApiResponse>>
                val requests = extra as RequestBatch
                // Every per-request callback runs first, in list order, and only then are the
                // batch-level handlers called.
                for (pair in callbacks) {
                    val callback = pair.first
                    val callbackResponse = pair.second
                    callback.onCompleted(callbackResponse)
                }
                for (completionHandler in requests.callbacks) {
                    completionHandler.onBatchCompleted(requests)
                }
            }
            else -> {
                val message = payload as com.google.firebase.messaging.s_2
                val deferred = extra as TaskCompletionSource
                // An Exception thrown while producing the result fails the task and does not
                // escape the runnable, while other Throwables still propagate.
                try {
                    deferred.setResult(message.c())
                } catch (t: Exception) {
                    deferred.setException(t)
                }
            }
        }
    }
}
