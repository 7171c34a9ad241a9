package app.expr

class ResultCombiner(val context: ExprContext, val schema: List<PathStep>?)
    : Function2<Result<*>, Result<*>, Result<*>> {
    /**
     * Delegates with the context and schema fixed at construction.
     */
    override fun invoke(a: Result<*>, b: Result<*>): Result<*>
    =  MediaState.combineResults(context, a, b, schema)
}
