package com.solraren.android.sdk

/**
 * What runs when a dialog of the SDK goes away.
 */
internal fun interface DismissAction {
    operator fun invoke()
}
