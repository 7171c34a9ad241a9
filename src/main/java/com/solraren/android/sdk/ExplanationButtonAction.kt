package com.solraren.android.sdk

/**
 * Closes the explanation dialog and drops its callback.
 */
internal class ExplanationButtonAction(private val layout: SnapshotExplanationLayout) : () -> Unit {
    override fun invoke() {
        layout.dialogManager.dismiss()
        layout.reset()
    }
}
