package com.solraren.android.sdk

import android.app.Application
import android.util.DisplayMetrics

/**
 * Holds the display metrics of the application, copied when the helper is made.
 */
class DisplayHelper(application: Application, val displayMetrics: DisplayMetrics) {
    init {
        displayMetrics.setTo(application.resources.displayMetrics)
    }
}
