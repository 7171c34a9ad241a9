package com.solraren.android.sdk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View

internal object BitmapUtils {
    /**
     * Draws [view] at its laid-out size; a view with no size gives a 1x1 bitmap.
     */
    fun toBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width.coerceAtLeast(1),
            view.height.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * The bytes as Base64 text on one line; no bytes give "".
     */
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
