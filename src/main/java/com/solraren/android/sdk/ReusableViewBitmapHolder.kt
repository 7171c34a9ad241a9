/*
 * Holds one ReusableViewBitmap; the no-argument constructor builds ReusableViewBitmap(8, 8).
 */
package com.solraren.android.sdk

internal class ReusableViewBitmapHolder(val bitmap: ReusableViewBitmap) {
    constructor() : this(ReusableViewBitmap(8, 8))
}
