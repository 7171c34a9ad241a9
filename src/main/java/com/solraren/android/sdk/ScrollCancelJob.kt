/*
 * Cancels the current scroll capture by delegating to the controller's cancelCapture.
 */
package com.solraren.android.sdk

internal class ScrollCancelJob(private val useCase: ScrollCaptureController) {

    suspend fun run() {
        useCase.cancelCapture()
    }
}
