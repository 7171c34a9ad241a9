/*
 * Adds each accepted event to the events providers manager's queue.
 */
package com.solraren.android.sdk

internal class EventQueuePublisher(
    private val eventsProvidersManager: EventsProvidersManager
) : EventsPublisher {
    override fun accept(newEvent: JsErrorSrEvent) {
        // Other code that adds to or drains the queue must lock the same manager object.
        synchronized(eventsProvidersManager) {
            eventsProvidersManager.let {
                it.eventsQueue.add(newEvent)
            }
        }
    }
}
