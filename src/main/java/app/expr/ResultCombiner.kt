/*
 * Fixes a merge strategy and optional schema, then forwards each pair of results to
 * StateMergeOps.evaluateMerged with them.
 */
package app.expr

class ResultCombiner(val context: MergeStrategy, val schema: List<PathStep>?)
    : Function2<Result<StateNode>, Result<StateNode>, Result<StateNode>?> {
    override fun invoke(a: Result<StateNode>, b: Result<StateNode>): Result<StateNode>?
    =  StateMergeOps.evaluateMerged(context, a, b, schema)
}
