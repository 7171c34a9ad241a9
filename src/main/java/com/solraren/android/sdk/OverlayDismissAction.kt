/*
 * When invoked, it dismisses the host's dialog first and only then runs the onDismiss callback.
 */
package com.solraren.android.sdk

// dismisses dialog
internal class OverlayDismissAction(
    private val dialogHost: SnapshotSavedDialogPresenter,
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        dialogHost.dialogManager.dismiss()
        onDismiss()
    }
}
