/*
 * Predicate over events that accepts every event, including null.
 */
package query.engine

import query.model.Event

object AlwaysTrue : (Event<*>?) -> Boolean {
    override fun invoke(p1: Event<*>?) = true
}
