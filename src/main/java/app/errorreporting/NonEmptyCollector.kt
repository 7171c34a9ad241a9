/*
 * Wraps a downstream collector and checks each value before passing it on.
 */
package app.errorreporting

import kotlinx.coroutines.flow.FlowCollector

// Forwards only non-empty lists downstream.
public class NonEmptyCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value is cast to List, so a non-list value throws ClassCastException instead of
        // being forwarded.
        if ((value as List<*>).isNotEmpty()) downstream.emit(value)
    }
}
