/*
 * Supplies the current activity, and by default uses that same activity as the context.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.content.Context

/**
 * The activity now on screen, null while none is.
 */
internal interface ILiveActivityProvider {
    fun activity(): Activity?

    fun getContext(): Context? = activity()
}
