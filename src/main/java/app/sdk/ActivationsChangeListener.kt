/*
 * Stores new per-key activations on the runtime's activation source, both as integers and as the
 * raw strings.
 */
package app.sdk

class ActivationsChangeListener(private val runtime: Sdk) {
    suspend fun onChange(activationsByQueryKey: Map<String, List<String>>) {
        // Non-numeric entries are dropped, so ["7", "x"] becomes [7]; an empty list stays empty.
        runtime.activationSource.segmentIdsByKey = activationsByQueryKey.mapValues { entry ->
            entry.value.mapNotNull { it.toIntOrNull() }
        }
        runtime.activationSource.currentReactions.set(runtime.activationSource.segmentIdsByKey)

        runtime.activationSource.reactionIdsByKey = activationsByQueryKey
        runtime.activationSource.currentActivations.set(runtime.activationSource.reactionIdsByKey)
    }
}
