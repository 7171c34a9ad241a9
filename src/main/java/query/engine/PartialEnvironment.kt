/*
 * Holds optional session and view ids plus segment and lookalike-model maps; every field defaults
 * to null.
 */
package query.engine

data class PartialEnvironment(
    val sessionId: String? = null,
    val viewId: String? = null,
    val segments: Map<String, Map<String, Boolean>>? = null,
    val lookalikeModels: Map<String, Map<String, Map<String, Double>>>? = null,
)
