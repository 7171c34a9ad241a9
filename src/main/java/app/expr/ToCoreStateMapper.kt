/*
 * Parses one numeric value into a state result. It calls JsonPathParser.parseGroup with the stored
 * steps, key and config, using the number-keyed command factory, and wraps the node as a value.
 */
package app.expr

import kotlinx.serialization.json.JsonObject

internal class ToCoreStateMapper(
    private val ops: List<PathStep>?,
    private val key: String,
    private val config: JsonObject,
): (NumericValue) -> Result<StateNode> {
    override fun invoke(p1: NumericValue): Result<StateNode> = Result.Value(
        JsonPathParser.parseGroup(
            p1,
            ops,
            key,
            config,
            JsonPathParser.CommandFactory.NumberKeyedFactory
        )
    )
}
