package com.solraren.android.sdk

/**
 * Takes one JavaScript error of a web view's page as a replay event.
 */
internal interface EventsPublisher {
    fun accept(newEvent: JsErrorSrEvent)
}
