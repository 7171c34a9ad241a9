/*
 * Turns any JSON array into the error result "{Array}", ignoring its contents.
 */
package app.expr

import kotlinx.serialization.json.JsonArray

object ArrayErrorMapper : (JsonArray) -> Result<NumericValue> {
    override operator fun invoke(o: JsonArray): Result<NumericValue> {
        return Result.Error("{Array}")
    }
}
