/*
 * Captures views as PNG bitmaps and returns them as strings produced by BitmapUtils.encode, while
 * layout descriptions are always empty. The factory hands out a new synchronous capturer on each
 * call, and captureBitmap renders a view through its drawing cache, then restores the view's
 * original flags.
 */
package com.solraren.android.sdk

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

import java.io.ByteArrayOutputStream

/**
 * Snapshot provider that captures views as PNG bitmaps and returns them encoded as strings.
 */
internal class BitmapSnapshotFactory :
    SnapshotProvider {
    /**
     * Each call builds a new BitmapSnapshotter, so no capture state is shared between callers.
     */
    override suspend fun createSnapshotter(): SnapshotProvider.SnapshotCapturer {
        return BitmapSnapshotter()
    }

    class BitmapSnapshotter :
        SnapshotProvider.SnapshotCapturer {
        /**
         * Always false, so callers get each capture back synchronously.
         */
        override val isAsyncCapture: Boolean
            get() = false

        override fun describeLayout(
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
        ): String {
            // Returns an empty string for any bounds.
            return ""
        }

        override fun captureViewEncoded(view: View): String {
            // A view with zero width or height is never rasterized; an empty byte array is encoded
            // instead, so the caller still receives an encoded string.
            val payload =
                if (view.height > 0 && view.width > 0) {
                    BitmapUtils.toBitmap(view)
                        .let {
                            val stream = ByteArrayOutputStream()
                            // PNG is lossless, so the quality value 100 has no effect on the
                            // output.
                            it.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            stream.toByteArray()
                        }
                } else {
                    ByteArray(0)
                }

            return BitmapUtils.encode(payload)
        }

        override fun captureGroupEncoded(root: ViewGroup): String {
            // Unlike captureViewEncoded, this always builds the bitmap first and checks the
            // bitmap's own size; a zero-sized bitmap returns an empty string without calling
            // encode.
            val payload =
                BitmapUtils.toBitmap(root).let { bitmap ->
                    if (bitmap.height > 0 && bitmap.width > 0) {
                        ByteArrayOutputStream().also {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                        }.toByteArray()
                    } else {
                        null
                    }
                } ?: return ""

            return BitmapUtils.encode(payload)
        }

        override fun captureBitmap(root: View): Bitmap {
            // make a cache
            val shouldDestroyDrawingCache = root.isDrawingCacheEnabled
            val willNotCacheDrawing = root.willNotCacheDrawing()
            val willNotDraw = root.willNotDraw()

            root.isDrawingCacheEnabled = true
            root.setWillNotCacheDrawing(false)
            root.setWillNotDraw(false)
            // Lays the view out again at its current bounds, so the cache is built from up-to-date
            // positions.
            root.layout(root.left, root.top, root.right, root.bottom)
            root.buildDrawingCache()

            val drawingCache = root.drawingCache
            val copy =
                if (drawingCache == null) {
                    // When no cache could be built, a 1×1 bitmap is returned, so the result is
                    // never null.
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                } else {
                    // The copy is a separate bitmap, so it stays valid after the flags below are
                    // restored and the cache may be dropped.
                    drawingCache.copy(Bitmap.Config.ARGB_8888, false)
                }

            // Restores the three saved settings in the same order they were changed, leaving the
            // view as it was found.
            root.isDrawingCacheEnabled = shouldDestroyDrawingCache
            root.setWillNotCacheDrawing(willNotCacheDrawing)
            root.setWillNotDraw(willNotDraw)

            return copy
        }
    }
}
