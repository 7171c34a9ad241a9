package com.solraren.android.sdk

/**
 * A dialog button: its title as a string resource and what a tap on it does.
 */
internal open class DialogButton(val titleResId: Int, val callback: () -> Unit)
