/*
 * Its one call suspends, so it must be made from a coroutine.
 */
package com.solraren.android.sdk

/**
 * Drives the capture of a scrolling view; [cancelCapture] stops one under way.
 */
internal interface ScrollCaptureController {
    suspend fun cancelCapture()
}
