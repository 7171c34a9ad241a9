package com.solraren.android.sdk

import com.solraren.android.api.model.SrWrappedProtoEvent

/**
 * Appends each event to the manager's shared list, locking on the manager so concurrent callers
 * add one at a time.
 */
internal class SessionEventRecorder(private val eventsProvidersManager: EventsProvidersManager) : EventRecorder {

    override fun addEvent(newEvent: SrWrappedProtoEvent) {
        synchronized(eventsProvidersManager) {
            eventsProvidersManager.events.add(newEvent)
        }
    }
}
