package com.solraren.android.sdk

/**
 * Takes one replay event of its own kind.
 */
internal interface EventSink {
    fun submit(newEvent: Event2)
}
