package com.solraren.android.sdk

import android.view.View

/**
 * The view a tap was given to; [isFallback] when it was chosen without being clickable with a
 * click listener.
 */
internal class TargetResult(val view: View, val isFallback: Boolean)
