/*
 * Merges two optional CRDT states: their inner states go to the strategy's merge with a
 * ResultCombiner over the same strategy and steps, and any non-null result is rewrapped.
 */
package app.expr

internal class ContextMergeFunction(
    private val context: MergeStrategy,
    private val merges: List<PathStep>?
) : Function2<CRDTState?, CRDTState?, CRDTState?> {
    
    override fun invoke(query1: CRDTState?, query2: CRDTState?): CRDTState? {
        val s1 = query1?.state
        val s2 = query2?.state
        val functor = ResultCombiner(context, merges)
        val result = context.merge(s1, s2, functor)
        return result?.let { CRDTState(it) }
    }
}
