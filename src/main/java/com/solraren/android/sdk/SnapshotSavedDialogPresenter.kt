/*
 * Builds a snapshot-saved dialog state, hands it to the registered callback and then dismisses the
 * dialog manager. register must come before showSaveSuccess, or the callback is null and the state
 * is dropped. reset runs the dismiss action, then clears the callback.
 */
package com.solraren.android.sdk

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import com.solraren.android.R
import com.solraren.android.common.features.preferences.PreferencesStore

internal class SnapshotSavedDialogPresenter(
    private val liveActivityProvider: ILiveActivityProvider,
    val dialogManager: IDialogManager,
    private val preferenceStore: PreferencesStore,
    private val onDialogDismissed: DismissAction
) : ISessionCallback {

    private var callback: DialogCallback? = null

    override fun reset() {
        onDialogDismissed.invoke()
        callback = null
    }

    override fun register(callback: DialogCallback) {
        this.callback = callback
    }

    fun showSaveSuccess(successState: ScreenRecordingStatus.Success) {
        // With no live context the summary stays null, but the title is still sent.
        val subtitle = liveActivityProvider.getContext()?.let {
            val template = it.getString(R.string.solraren_snapshot_screenname_prefix)
            val subtitleText = String.format(template, successState.screenName)
            SpannableString(subtitleText).apply {
                // The bold span covers the last screenName.length characters, so it assumes the
                // name ends the formatted text: a 20-character text with the name "Home" bolds 16
                // to 20.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    subtitleText.length - successState.screenName.length,
                    subtitleText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.let {
                TitleContent.Text(it)
            }
        }
        callback?.invoke(
            DialogState(
                titleText = TitleContent.Res(R.string.solraren_snapshot_status_saved),
                summaryText = subtitle,
                progressType = UiIcon.DrawableIconResource(R.drawable.solraren_img_snapshot_success)
            )
        )
        // Dismissal runs even when no callback is registered.
        dialogManager.dismiss()
    }
}
