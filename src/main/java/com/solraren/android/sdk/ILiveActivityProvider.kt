package com.solraren.android.sdk

import android.content.Context

/**
 * The context of the activity now on screen, null while none is.
 */
internal interface ILiveActivityProvider {
    fun getContext(): Context?
}
