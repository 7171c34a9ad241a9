package com.solraren.android.sdk

import android.view.View

internal class ComposeViewFilter(
    private val composeNodes: ArrayList<ViewNode2>,
) : (View, ViewNode2) -> Unit {

    /**
     * Only Compose host nodes are collected; the view argument is never used.
     */
    override fun invoke(view: View, json: ViewNode2) {
        if (json.nodeType == ViewNode2.Type.ANDROID_COMPOSE_VIEW)
            composeNodes.add(json)
    }
}
