package query.engine

import app.expr.NumericValue
import app.expr.Payload
import app.expr.QueryResult2
import app.expr.SelectorFactories

object ResultUtils {
    /**
     * Returns null unless the payload is a string group holding a map selector; the cast to
     * Map<String, QueryResult2> is unchecked.
     */
    fun extractMap(result: QueryResult2): Map<String, QueryResult2>? =
        result.state.value()?.let { (it.payload as? Payload.StringGroup)?.value }
            ?.let { (it as? SelectorFactories.MapValueSelector<*>)?.map } as Map<String, QueryResult2>?

    fun toResultType(value: Any?): EvalResult {
        // Only numbers and booleans are accepted; strings, null and other types throw.
        return when (value) {
            is Number -> EvalResult.NumberResult(value)
            is Boolean -> EvalResult.BooleanResult(value)
            else -> throw IllegalArgumentException("Cannot coerce to QueryResultType: $value")
        }
    }

    /**
     * Returns null unless the payload is a tuple of exactly one element.
     */
    fun extractSingleItem(result: QueryResult2): NumericValue? =
        result.state.value()?.let { (it.payload as? Payload.Tuple)?.elements }
            ?.takeIf { it.size == 1 }
            ?.let { it[0].value() }
}
