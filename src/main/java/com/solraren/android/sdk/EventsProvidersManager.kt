package com.solraren.android.sdk

/**
 * The replay events handed in by the event providers and not yet sent: [events] from the
 * recorders and submitters, [eventsQueue] from the publishers. Writers lock on the manager.
 */
internal class EventsProvidersManager {
    val events = ArrayList<SrEvent>()
    val eventsQueue = ArrayList<SrEvent>()
}
