/*
 * Holds a pixel array with its width, height and scale.
 */
package com.solraren.android.sdk

internal class PixelBuffer(
    val pixels: IntArray,
    val width: Int,
    val height: Int,
    val scale: Float
) {
    class Builder
}
