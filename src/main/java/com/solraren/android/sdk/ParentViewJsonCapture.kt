/*
 * Stores the JSON node of a view whose direct parent is the scanner's root view; later matches
 * overwrite earlier ones.
 */
package com.solraren.android.sdk

import android.view.View
import kotlin.jvm.internal.Ref

internal class ParentViewJsonCapture(
    private val scanner: ViewTreeScanner,
    private val result: Ref.ObjectRef<JsonViewNode>
) : (View, JsonViewNode) -> Unit {
    override fun invoke(view: View, json: JsonViewNode) {
        if (view.parent == scanner.rootHolder.rootView()) {
            result.element = json
        }
    }
}
