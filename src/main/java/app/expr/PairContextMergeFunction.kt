/*
 * Merges two optional CRDT states by passing their inner states, null for a missing side, to the
 * strategy's merge with a new ResultCombiner, then rewrapping a non-null result.
 */
package app.expr

internal class PairContextMergeFunction(
    private val context: MergeStrategy,
    private val merges: List<PathStep>?
) : Function2<CRDTState?, CRDTState?, CRDTState?> {

    override fun invoke(query1: CRDTState?, query2: CRDTState?): CRDTState? {
        val s1 = query1?.state
        val s2 = query2?.state
        val result = context.merge(s1, s2, ResultCombiner(context, merges))
        return result?.let { CRDTState(it) }
    }
}
