package com.solraren.android.sdk

/**
 * The button that closes the explanation dialog.
 */
internal class ExplanationButton(titleResId: Int, callback: () -> Unit) : DialogButton(titleResId, callback)
