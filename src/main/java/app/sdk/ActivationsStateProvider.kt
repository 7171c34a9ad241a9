/*
 * Turns each state map into a union of activation ids per key and exposes the result as a
 * coroutine Flow.
 */
package app.sdk

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import query.engine.StateMap

/**
 * The activations of the user's query states by key (the ad platform): for each query whose
 * result holds, the ids it activates on each key, gathered over all such queries. A new map is
 * given each time it changes (ConfigInitAction hands it to StateUpdateAction).
 */
internal class ActivationsStateProvider(private val states: Observable<Pair<String, StateMap>>) {
    fun stateFlow(): Flow<Map<String, List<String>>> =
        states.map { activationsOf(it.second) }.distinctUntilChanged().asFlow()

    private fun activationsOf(states: StateMap): Map<String, List<String>> {
        // Linked sets keep first-seen order and drop repeats: one query giving key k the ids [a,
        // b] and another giving [b, c] yields k -> [a, b, c].
        val byKey = LinkedHashMap<String, LinkedHashSet<String>>()
        for (state in states.states.values) {
            // A query whose result is false adds nothing, so a key that only such queries activate
            // is absent from the map.
            if (!state.result.result) continue
            for ((key, ids) in state.activations) {
                byKey.getOrPut(key) { LinkedHashSet() }.addAll(ids)
            }
        }
        return byKey.mapValues { it.value.toList() }
    }
}
