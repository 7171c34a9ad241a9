package com.solraren.android.sdk

/**
 * Receives each state a dialog of the SDK should show.
 */
internal fun interface DialogCallback {
    operator fun invoke(state: DialogState)
}
