/*
 * Defers evaluating expression on the captured context and value until invoked, then returns the
 * result read as a boolean.
 */
package query.engine

internal class EvaluateExpression(private val expression: Aggregator<Any?, Any?>, private val context: QueryContext, private val value: Any?) : Function1<Unit, Any?> {
    override fun invoke(p1: Unit): Any? {
        return expression.evaluate(context, value).asBoolean()
    }
}
