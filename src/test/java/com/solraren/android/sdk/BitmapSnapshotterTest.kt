/*
 * Captures Robolectric views with the snapshotter from BitmapSnapshotFactory and checks the
 * encoded result by its PNG signature bytes, not by pixels. Views get a size by calling layout
 * directly, since none is attached to a window.
 */
package com.solraren.android.sdk

import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The bitmap snapshotter: a view with no size is captured as nothing, a laid-out one as a
 * Base64 PNG, and capturing leaves the view's drawing flags as they were.
 */
@RunWith(RobolectricTestRunner::class)
class BitmapSnapshotterTest {

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * The first four bytes of every PNG file: 0x89 followed by the letters P, N and G.
     */
    private val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())

    @Test
    fun emptyViewGivesNothingAndLaidOutViewGivesPng() {
        val snapshotter = runBlocking { BitmapSnapshotFactory().createSnapshotter() }
        assertFalse(snapshotter.isAsyncCapture)
        // A view never laid out has zero width and height, and encodes to the empty string rather
        // than an image.
        assertEquals("", snapshotter.captureViewEncoded(View(context)))

        val view = FrameLayout(context).apply { layout(0, 0, 20, 10) }
        // Only the first four decoded bytes are compared against the signature.
        val bytes = Base64.decode(snapshotter.captureViewEncoded(view), Base64.NO_WRAP)
        assertArrayEquals(png, bytes.copyOf(4))
        assertTrue(snapshotter.captureGroupEncoded(view).isNotEmpty())
    }

    @Test
    fun captureKeepsTheViewsDrawingFlags() {
        val view = FrameLayout(context).apply { layout(0, 0, 20, 10) }
        val willNotDraw = view.willNotDraw()
        // captureBitmap is called on a BitmapSnapshotter made directly, so the view's flags can be
        // read right after the capture.
        val bitmap = BitmapSnapshotFactory.BitmapSnapshotter().captureBitmap(view)

        assertTrue(bitmap.width > 0)
        assertEquals(willNotDraw, view.willNotDraw())
        // The drawing cache API is deprecated, hence the suppression; the cache has to be off
        // again after the capture.
        @Suppress("DEPRECATION")
        assertFalse(view.isDrawingCacheEnabled)
    }
}
