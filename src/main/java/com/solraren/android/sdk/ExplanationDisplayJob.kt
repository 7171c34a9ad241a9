/*
 * Shows the snapshot explanation dialog. If an activity is available, the dialog manager shows the
 * layout. The dialog callback then receives the title, the message, the swipe-up icon and a single
 * button whose action goes back to the same layout.
 */
package com.solraren.android.sdk

import com.solraren.android.R

internal class ExplanationDisplayJob(private val layoutManager: SnapshotExplanationLayout) {

    suspend fun run() {
        layoutManager.activityProvider.activity()?.let {
            layoutManager.dialogManager.show(it, layoutManager)
        }
        // This runs even when no activity was found; a null callback means no state is sent.
        layoutManager.dialogCallback?.invoke(
            DialogState(
                titleText = TitleContent.Res(R.string.solraren_snapshot_explanation_title),
                summaryText = TitleContent.Res(R.string.solraren_snapshot_explanation_message),
                progressType = UiIcon.DrawableIconResource(R.drawable.solraren_swipe_up),
                primaryButton = DialogButton(
                    titleResId = R.string.solraren_snapshot_explanation_button,
                    callback = ExplanationButtonAction(layoutManager)
                )
            )
        )
    }
}
