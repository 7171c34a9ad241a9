/*
 * Collects the JSON nodes whose type is ANDROID_COMPOSE_VIEW into the caller's list and ignores
 * the View argument.
 */
package com.solraren.android.sdk

import android.view.View

internal class ComposeViewFilter(
    private val composeNodes: ArrayList<JsonViewNode>,
) : (View, JsonViewNode) -> Unit {

    override fun invoke(view: View, json: JsonViewNode) {
        if (json.nodeType == JsonViewNode.Type.ANDROID_COMPOSE_VIEW)
            composeNodes.add(json)
    }
}
