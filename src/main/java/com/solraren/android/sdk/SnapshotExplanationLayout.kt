/*
 * Implements ISessionCallback by holding at most one dialog callback; register replaces any
 * earlier one.
 */
package com.solraren.android.sdk

/**
 * The dialog that explains how to capture a long screen: the dialog registers [dialogCallback]
 * when shown and drops it on [reset].
 */
internal class SnapshotExplanationLayout(
    val activityProvider: ILiveActivityProvider,
    val dialogManager: IDialogManager,
) : ISessionCallback {
    var dialogCallback: DialogCallback? = null
        /**
         * Changed only through register and reset; it reads null before register and after reset.
         */
        private set

    override fun register(callback: DialogCallback) {
        dialogCallback = callback
    }

    override fun reset() {
        dialogCallback = null
    }
}
