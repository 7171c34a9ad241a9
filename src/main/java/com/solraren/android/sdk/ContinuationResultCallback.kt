/*
 * Bridges the snapshot provider's callback to a suspended coroutine: success resumes the
 * continuation with the capture result, and an error resumes it by throwing an
 * IllegalStateException carrying the message.
 */
package com.solraren.android.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationResultCallback(
    private val continuation: Continuation<SnapshotCapture.Result>
) : SnapshotProvider.Callback {

    override fun onSuccess(result: SnapshotCapture.Result) {
        continuation.resume(result)
    }

    override fun onError(error: String) {
        continuation.resumeWithException(IllegalStateException(error))
    }
}
