/*
 * Turns any JSON object into the same bad cutoff error result.
 */
package app.expr

import kotlinx.serialization.json.JsonObject

internal object BadCutoffObjectMapper: (JsonObject) -> Result<StateNode> {
    override fun invoke(p1: JsonObject): Result<StateNode> = Result.Error("{bad cutoff}")
}
