/*
 * A mutable holder of the current screen's title, path alias and custom variables, all empty until
 * set.
 */
package com.solraren.android.sdk

import com.solraren.android.api.model.CustomVar

/**
 * The screen on display: its title, the name it is tracked by and its custom variables.
 */
internal class ScreenViewState : AdRequest {
    var screenViewTitle: String? = null
    var screenPathAlias: String? = null
    var screenViewCustomVars: Array<CustomVar> = emptyArray()
}
