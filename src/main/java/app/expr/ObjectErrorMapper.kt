/*
 * Turns any JSON object into the error result "{object}", ignoring its contents.
 */
package app.expr

import kotlinx.serialization.json.JsonObject

object ObjectErrorMapper : (JsonObject) -> Result<NumericValue> {
    override operator fun invoke(o: JsonObject): Result<NumericValue> {
        return Result.Error("{object}")
    }
}
