/*
 * Handles a command that takes no parameters by returning the shared IdentityLambda instance.
 */
package com.welredor.queryengine.interpreter

import query.engine.IdentityLambda

public class EmptyArgsFactory(public val interpreter: JsonExpressionEvaluator<Any?>) :
    Function3<JsonExpressionEvaluator.Lookups, String, List<QJson>, Any> {
    override fun invoke(context: JsonExpressionEvaluator.Lookups, command: String, params: List<QJson>): Any {
        // Any parameter fails here with IllegalArgumentException.
        require(params.isEmpty())
        return IdentityLambda.instance
    }
}
