/*
 * Declares a two-step snapshot path: a suspending factory yields a capturer whose calls turn views
 * into encoded strings, a bitmap or a layout description.
 */
package com.solraren.android.sdk

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

/**
 * Makes the snapshotter that captures the screen's views for a snapshot.
 */
internal interface SnapshotProvider {
    suspend fun createSnapshotter(): SnapshotCapturer

    /**
     * Captures views as encoded images; [isAsyncCapture] when results come later rather than from
     * the call.
     */
    interface SnapshotCapturer {
        val isAsyncCapture: Boolean

        fun describeLayout(left: Int, top: Int, right: Int, bottom: Int): String

        fun captureViewEncoded(view: View): String

        fun captureGroupEncoded(root: ViewGroup): String

        /**
         * Returns a raw Bitmap rather than an encoded string, unlike the other capture calls.
         */
        fun captureBitmap(root: View): Bitmap
    }
}
