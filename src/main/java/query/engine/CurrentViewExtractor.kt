/*
 * Function that reads the current view from a query context.
 */
package query.engine

object CurrentViewExtractor : Function1<QueryContext, Any?> {
    override fun invoke(context: QueryContext): Any? = context.currentView
}
