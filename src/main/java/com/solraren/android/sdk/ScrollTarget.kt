/*
 * Three ScrollTarget kinds, each a ScanError carrying its scroll container, which the abstract
 * property exposes without matching on the subtype.
 */
package com.solraren.android.sdk

import android.view.View

internal sealed class ScrollTarget : ScanError() {
    data class LongVertical(override val scrollContainer: View) : ScrollTarget()
    data class LongHorizontal(override val scrollContainer: View) : ScrollTarget()
    data class LongVerticalHorizontal(override val scrollContainer: View) : ScrollTarget()

    internal abstract val scrollContainer: View
}
