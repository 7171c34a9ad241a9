package com.solraren.android.sdk

/**
 * The SDK's dialog on screen; [dismiss] closes it.
 */
internal interface IDialogManager {
    fun dismiss()
}
