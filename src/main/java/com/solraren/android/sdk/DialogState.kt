package com.solraren.android.sdk

/**
 * State of a dialog.
 *
 * @property titleText the title text
 * @property summaryText Optional summary content.
 * @property progressType Type of progress indicator to show.
 * @property primaryButton Primary button.
 * @property secondaryButton Secondary button.
 */
internal data class DialogState(
    val titleText: TitleContent? = null,
    val summaryText: TitleContent? = null,
    val progressType: ProgressType? = null,
    val primaryButton: DialogButton? = null,
    val secondaryButton: DialogButton? = null
)
