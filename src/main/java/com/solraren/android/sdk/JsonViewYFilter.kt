/*
 * Accepts a JSON view node only when its "y" value is below threshold.
 */
package com.solraren.android.sdk

internal class JsonViewYFilter(private val threshold: Int) : Function1<JsonViewNode, Boolean> {
    override fun invoke(jsonView: JsonViewNode): Boolean {
        return jsonView.json.getInt("y") < threshold
    }
}
