/*
 * Declares the pair of calls that open the SDK's dialog over an activity and close it.
 */
package com.solraren.android.sdk

import android.app.Activity

/**
 * The SDK's dialog: [show] opens it over an activity and registers itself with [session] for
 * the states to show; [dismiss] closes it.
 */
internal interface IDialogManager {
    fun show(activity: Activity, session: ISessionCallback)

    fun dismiss()
}
