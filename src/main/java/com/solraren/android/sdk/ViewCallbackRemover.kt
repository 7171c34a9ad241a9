/*
 * Callback that ignores its throwable argument and removes the pending runnable from the view.
 */
package com.solraren.android.sdk

import android.view.View

internal class ViewCallbackRemover(
        private val view: View,
        private val callback: Runnable
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        view.removeCallbacks(callback)
    }
}
