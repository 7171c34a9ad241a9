package com.welredor.android.engine.model

/**
 * The lookalike models of a workspace, as served by its lookalike API.
 */
data class LookalikeData(
    val models: List<LookalikeModel>,
) {
    /** One model: its id and the first-party score of each segment it predicts. */
    data class LookalikeModel(
        val id: String,
        val scores: Map<String, Double>,
    )
}
