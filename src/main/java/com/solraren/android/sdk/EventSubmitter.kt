/*
 * Appends each submitted event to the manager's events list while holding the manager's monitor
 * lock.
 */
package com.solraren.android.sdk

internal class EventSubmitter(private val eventsProvidersManager: EventsProvidersManager) : EventSink {

    override fun submit(newEvent: Event2) {
        synchronized(eventsProvidersManager) {
            eventsProvidersManager.events.add(newEvent)
        }
    }
}
