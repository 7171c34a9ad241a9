/*
 * Predicate that passes a collection only when it holds at least one element.
 */
package app.session.events

internal val IsNotEmptyPredicate = { it: Collection<*> -> it.isNotEmpty() }
