/*
 * Appends each view it is invoked with to the shared list, keeping order and duplicates.
 */
package com.solraren.android.sdk

import android.view.View

internal class ViewListAdder(
    private val list: ArrayList<View>
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        list.add(view)
    }
}
