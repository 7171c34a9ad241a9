package com.welredor.android.engine.model

/**
 * What the query engine knows about the user besides the events: the session and view, the
 * segments of each source ("1p" for first party) and the lookalike models' scores.
 */
data class Environment(
    val sessionId: String,
    val viewId: String?,
    val segments: Map<String, Map<String, Boolean>>,
    val lookalikeModels: Map<String, Map<String, Map<String, Double>>>,
)
