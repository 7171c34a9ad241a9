/*
 * Pairs a refresh manager with the event bus its refresh waits on, so callers get both from one
 * object.
 */
package state

import events.EventBus
import refresh.RefreshManager

/**
 * A [RefreshManager] whose refresh waits on an [EventBus] (app.callbacks.TaggedCallback's else
 * kind: the refresh starts once a matching pair of events has been seen on [eventBus]).
 */
interface StateCoordinator : RefreshManager {
    val eventBus: EventBus
}
