package app.sdk

class ActivationsChangeListener(private val runtime: Sdk) {
    /**
     * Non-numeric activation ids are dropped from the integer map, but kept in the string map.
     */
    suspend fun onChange(activationsByQueryKey: Map<QueryKey, List<String>>) {
        runtime.segmentState.segmentIdsByKey = activationsByQueryKey.mapValues { entry ->
            entry.value.mapNotNull { it.toIntOrNull() }
        }
        // Each map is assigned before emitting, so subscribers reading the state see the new
        // value.
        runtime.segmentState.currentReactions.onNext(runtime.segmentState.segmentIdsByKey)

        runtime.segmentState.reactionIdsByKey = activationsByQueryKey
        runtime.segmentState.currentActivations.onNext(runtime.segmentState.reactionIdsByKey)
    }
}
