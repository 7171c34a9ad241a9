package app.expr

internal class PairContextMergeFunction(
    private val context: MergeStrategy,
    private val merges: List<PathStep>
) : Function2<QueryResult2?, QueryResult2?, QueryResult2?> {

    /**
     * Null on either side is passed to context.merge as a null state; a null merge result stays
     * null.
     */
    override fun invoke(query1: QueryResult2?, query2: QueryResult2?): QueryResult2? {
        val s1 = query1?.state
        val s2 = query2?.state
        val result = context.merge(s1, s2, ResultCombiner(context, merges))
        return result?.let { QueryResult2(it) }
    }
}
