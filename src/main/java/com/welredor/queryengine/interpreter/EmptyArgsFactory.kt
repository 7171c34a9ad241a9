package com.welredor.queryengine.interpreter

import com.welredor.queryengine.interpreter.JsonExpressionEvaluator.QueryVars
import query.engine.IdentityLambda

public class EmptyArgsFactory(public val interpreter: JsonExpressionEvaluator<Any?>) :
    Function3<QueryVars, String, List<QJson>, Any> {
    override fun invoke(context: QueryVars, command: String, params: List<QJson>): Any {
        // Any argument throws IllegalArgumentException. Every command gets the same shared
        // identity instance.
        require(params.isEmpty())
        return IdentityLambda.instance
    }
}
