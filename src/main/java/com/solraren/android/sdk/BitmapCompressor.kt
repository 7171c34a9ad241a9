/*
 * Provides a label for how much of a view is visible and a WebP compressor that chooses the format
 * by platform level: lossy WebP on API 30 and above, and the deprecated WEBP constant below that.
 */
package com.solraren.android.sdk

import android.graphics.Bitmap
import android.os.Build
import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.sessionreplay.ViewLight
import java.io.ByteArrayOutputStream

internal class BitmapCompressor {
    object VisibilityLabel {
        /**
         * Gives the FULL label only when the percentage is exactly 1f, so 0.99f counts as PARTIAL.
         */
        fun visibilityCategory(viewLight: ViewLight): String =
            ReadingUnits.unitLabel(if (viewLight.getVisibilityPercentage() == 1f) ReadingUnits.FULL else ReadingUnits.PARTIAL)
    }


    private val logger = Logger("BitmapCompressorReusable")


    companion object {
        fun compressWebp(bmp: Bitmap, q: Int, out: ByteArrayOutputStream) {

            bmp.compress(
                if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY
                else bitmapCompressFormat(),
                q,
                out
            )
        }

        // Keeps the deprecation suppression limited to the pre-30 path.
        private fun bitmapCompressFormat(): Bitmap.CompressFormat =
            @Suppress("DEPRECATION")
            Bitmap.CompressFormat.WEBP

    }

}
