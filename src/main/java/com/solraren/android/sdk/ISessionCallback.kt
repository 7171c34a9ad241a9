/*
 * Declares the two calls a dialog session offers: binding a state callback and ending it.
 */
package com.solraren.android.sdk

/**
 * A source of dialog states: [register] sets the one callback that receives them, [reset] ends
 * the dialog and drops the callback.
 */
internal interface ISessionCallback {
    fun reset()

    fun register(callback: DialogCallback)
}
