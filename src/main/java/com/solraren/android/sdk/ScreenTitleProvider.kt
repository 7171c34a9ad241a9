/*
 * Builds one log line per screen change, e.g. "Screen view of MainActivity: Home".
 */
package com.solraren.android.sdk

import android.app.Activity

/**
 * Describes a screen change for the log: the given title, else the activity's own.
 */
internal class ScreenTitleProvider(private val activity: Activity, private val title: CharSequence?) {
    fun get(): String = "Screen view of ${activity.javaClass.simpleName}: ${title ?: activity.title}"
}
