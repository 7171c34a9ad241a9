package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.features.preferences.PreferencesStore

/**
 * The screen tracker of the screen capture: the screen events it builds go to the consumer of its
 * [partnerBehaviour].
 */
internal class ScreenViewTracker(
    sessionState: PathGenerator,
    val eventFactory: EventFactory,
    val partnerBehaviour: PartnerBehaviour,
) : AbstractScreenTracker(sessionState, Logger("ScreenViewTracker"), ScreenViewState()) {

    class EventFactory {
        fun createEvent(kind: Int, title: String): Any = ScreenViewEvent.Builder(kind, title)
    }

    /**
     * The screen event on display, where the screen's start time is kept, and who takes the
     * screen events.
     */
    class PartnerBehaviour(val eventsNotificationManager: PreferencesStore, val eventConsumer: Callbacks.Callback) {
        var currentScreenEvent: ScreenViewEvent.Builder? = null
    }
}
