/*
 * Turns any JSON array into the bad cutoff error result.
 */
package app.expr

import kotlinx.serialization.json.JsonArray

internal object BadCutoffArrayMapper: (JsonArray) -> Result<StateNode> {
    override fun invoke(p1: JsonArray): Result<StateNode> = Result.Error("{bad cutoff}")
}
