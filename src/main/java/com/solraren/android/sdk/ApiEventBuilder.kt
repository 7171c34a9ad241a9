package com.solraren.android.sdk

/**
 * Collects the fields of one kind of [ApiEvent]; [eventType] identifies that kind.
 */
abstract class ApiEventBuilder(val eventType: Int) {
    abstract fun build(): ApiEvent
}
