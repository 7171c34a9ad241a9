package com.solraren.android.sdk

internal class JsonViewYFilter(private val threshold: Int) : Function1<ViewNode2, Boolean> {
    override fun invoke(jsonView: ViewNode2): Boolean {
        // The comparison is strict, so y equal to the threshold is rejected. A missing "y" makes
        // getInt throw.
        return jsonView.json.getInt("y") < threshold
    }
}
