/*
 * Builds a LastMatchQuery over the secondary builder from a resolved event name and an evaluated
 * predicate.
 */
package com.welredor.queryengine.interpreter

import query.engine.LastMatchQuery
import query.engine.WindowMonoid
import query.model.Event

/**
 * The "lm" command: an event name and a predicate; true when the last event of that name passed
 * the predicate.
 */
internal class LastMatchFactory(
    private val interpreter: JsonExpressionEvaluator<Any?>,
) : Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any?> {
    override fun invoke(
        lookups: JsonExpressionEvaluator.Lookups,
        function: String,
        arguments: List<QJson>,
    ): Any? {
        // Any count other than two throws IllegalArgumentException.
        require(arguments.size == 2)
        val key = interpreter.resolveString(lookups, arguments[0])
        @Suppress("UNCHECKED_CAST")
        val predicate = interpreter.evaluate(lookups, arguments[1]) as (Event<Any?>) -> Boolean
        @Suppress("UNCHECKED_CAST")
        return LastMatchQuery(interpreter.secondaryBuilder as WindowMonoid<Any?>, key, predicate)
    }
}
