/*
 * Holds one screen view: its name, custom variables, a force-send flag and an optional timestamp.
 */
package com.solraren.android.sdk

import com.solraren.android.api.model.CustomVar

internal class ScreenViewData(
    val screenName: String,
    val customVars: Array<CustomVar> = emptyArray(),
    val forceSend: Boolean = false,
    val timestamp: Long? = null
)
