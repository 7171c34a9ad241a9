package query.engine

import app.expr.NumericValue
import app.expr.Payload
import app.expr.CRDTState
import app.expr.SelectorFactories

object ResultUtils {
    /**
     * Returns null unless the payload is a string group holding a map selector; the cast to
     * Map<String, CRDTState> is unchecked.
     */
    fun extractMap(result: CRDTState): Map<String, CRDTState>? =
        result.state.value()?.let { (it.payload as? Payload.StringGroup)?.value }
            ?.let { (it as? SelectorFactories.MapValueSelector<*>)?.value } as Map<String, CRDTState>?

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
    fun extractSingleItem(result: CRDTState): NumericValue? =
        result.state.value()?.let { (it.payload as? Payload.Tuple)?.value }
            ?.takeIf { it.size == 1 }
            ?.let { it[0].value() }
}
