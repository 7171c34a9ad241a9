/*
 * Ignores any state and returns the context's current time.
 */
package query.engine

val StateValueExtractor = object : Function1<QueryContext, Any> {
    override fun invoke(context: QueryContext): Any {
        return context.currentTime()
    }
}
