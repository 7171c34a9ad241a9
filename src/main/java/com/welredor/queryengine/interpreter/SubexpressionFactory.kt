/*
 * Resolves a subexpression by integer index and caches it. The first request evaluates the raw
 * entry from unparsed and stores the result in parsed. Any later request for that index returns
 * the stored object without evaluating again.
 */
package com.welredor.queryengine.interpreter

class SubexpressionFactory<B>(
    private val interpreter: JsonExpressionEvaluator<B>,
) : (JsonExpressionEvaluator.Lookups, String, List<QJson>) -> Function1<Any?, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        name: String,
        arguments: List<QJson>,
    ): Function1<Any?, Any?> {
        require(arguments.size == 1)
        val number = (arguments[0] as QJson.QJsonPrimitive.QLong).value.toInt()
        // parsed subexpressions are cached by index
        val predicate =
            lookups.subexpressionsLookup.parsed[number]
                ?: run {
                    val value =
                        with(lookups.subexpressionsLookup) {
                            // Only a primitive literal or a function call is evaluated, and both
                            // branches do the same thing. Any other node kind is rejected.
                            when (val raw = unparsed[number]) {
                                is QJson.QJsonPrimitive -> interpreter.evaluate(lookups, raw)
                                is QJson.FunctionCall -> interpreter.evaluate(lookups, raw)
                                else -> throw IllegalArgumentException("Unexpected type in subexpression, got $raw")
                            }
                        }
                            ?: throw IllegalArgumentException("Unexpected null when parsing subexpression")
                    // A null evaluation result throws just above, so this code never stores null
                    // into parsed.
                    lookups.subexpressionsLookup.parsed[number] = value
                    value
                }

        @Suppress("UNCHECKED_CAST")
        return predicate as Function1<Any?, Any?>
    }
}
