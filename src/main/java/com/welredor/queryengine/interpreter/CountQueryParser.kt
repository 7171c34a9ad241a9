package com.welredor.queryengine.interpreter

import queries.Query

/**
 * Builds a QueryProcessorBuilder from a query, a resolved string and an evaluated number.
 */
internal class CountQueryParser(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {

    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Exactly three arguments, taken in order: query, identity string, number.
        require(arguments.size == 3)
        val secondary = interpreter.secondaryBuilder

        return query.engine.QueryProcessorBuilder(
            isGlobalExtractor = interpreter.evaluate(lookups, arguments[0]) as Query<Any, Any>,
            identityExtractor = interpreter.resolveString(lookups, arguments[1]),
            offsetBuilder = interpreter.evaluate(lookups, arguments[2]) as Number,
        )
    }

}
