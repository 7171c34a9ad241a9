package com.solraren.android.sdk

/**
 * The progress indicator or icon a dialog of the SDK shows under its text.
 */
internal interface ProgressType
