/*
 * Merges two replicas of keyed CRDT state. mergeStates accepts two selector groups of the same
 * kind and merges their key-to-state maps through mergeMaps, which orders each map's entries,
 * walks both with mergeSortedEntries and drops keys whose merged value is null. mergeOperations
 * cuts two numeric result lists into chunks sized by each PathStep's n, using splitAtCount, and
 * merges them chunk by chunk with the strategy. mergeResults and evaluateMerged combine whole
 * results through Result.ResultCombiner.
 */
package app.expr

object StateMergeOps {
    
    /**
     * Combines the inner results of both states through Result.ResultCombiner.combine and wraps
     * the outcome in a new CRDTState.
     */
    fun mergeResults(
        context: MergeStrategy,
        x: CRDTState,
        y: CRDTState,
        g: Function2<StateNode, StateNode, Result<StateNode>?>
    ): CRDTState {
        val s: Result<StateNode> =
            Result.ResultCombiner.combine(context, x.state, y.state, object : Function2<StateNode, StateNode, Result<StateNode>> {
                override fun invoke(l: StateNode, r: StateNode): Result<StateNode> {
                    // g may return null, but combine needs a Result, so null becomes
                    // Result.Empty.EMPTY.
                    return g(l, r) ?: Result.Empty.EMPTY
                }
            })
        return CRDTState(s)
    }

    /**
     * Only pairs of the same selector kind merge, and indexed and unit selectors must also share
     * n. A mismatch returns Result.Error rather than throwing, and a merge that leaves nothing
     * returns Result.Empty.EMPTY.
     */
    @Suppress("UNCHECKED_CAST")
    fun mergeStates(
        l1: SelectorFactories<*>,
        l2: SelectorFactories<*>,
        op: Function2<CRDTState?, CRDTState?, CRDTState?>
    ): Result<SelectorFactories<*>> {
        if (l1 is SelectorFactories.MapValueSelector && l2 is SelectorFactories.MapValueSelector) {
            // No map selector is built when the merged map is empty, so that pair yields
            // Result.Empty.EMPTY.
            val result = mergeMaps(op, l1.value as Map<Comparable<Any>, CRDTState>, l2.value as Map<Comparable<Any>, CRDTState>).takeIf { it.isNotEmpty() }?.let {
                SelectorFactories.MapValueSelector(it)
            }
            return if (result != null) Result.Value(result) else Result.Empty.EMPTY
        } else if (l1 is SelectorFactories.WholeSelector && l2 is SelectorFactories.WholeSelector) {
            val group = mergeMaps(op, l1.group as Map<Comparable<Any>, CRDTState>, l2.group as Map<Comparable<Any>, CRDTState>).takeIf { it.isNotEmpty() }
            // The new key is the greater of both keys, and only when some group entry
            // survived.
            val l = group?.let { SelectorFactories.WholeSelector(listOfNotNull(l1.key as Comparable<Any>?, l2.key as Comparable<Any>?).maxOrNull(), it) }
            return if (l != null) Result.Value(l) else Result.Empty.EMPTY
        } else if (l1 is SelectorFactories.IndexedSelector && l2 is SelectorFactories.IndexedSelector) {
            if (l1.n == l2.n) {
                val group = mergeMaps(op, l1.group as Map<Comparable<Any>, CRDTState>, l2.group as Map<Comparable<Any>, CRDTState>)
                // The merged limit is the larger non-null limit, or null when both are null.
                val limit = listOfNotNull(l1.limit as Comparable<Any>?, l2.limit as Comparable<Any>?).maxOrNull()
                val result = SelectorFactories.IndexedSelector(l1.n, limit, group)
                // The result is kept when entries survived or the limit differs from l2's.
                // Example: with an empty group, l1.limit 5 and l2.limit 3 give limit 5, which is
                // kept; with l1.limit 3 and l2.limit 5 the limit stays 5 and the pair yields
                // Empty.
                return if (group.isNotEmpty() || limit != l2.limit) Result.Value(result) else Result.Empty.EMPTY
            }
            return Result.Error("non matching counts")
        } else if (l1 is SelectorFactories.UnitSelector && l2 is SelectorFactories.UnitSelector) {
            if (l1.n == l2.n) {
                val group = mergeMaps(op, l1.group as Map<Comparable<Any>, CRDTState>, l2.group as Map<Comparable<Any>, CRDTState>)
                val limit = listOfNotNull(l1.limit as Comparable<Any>?, l2.limit as Comparable<Any>?).maxOrNull()
                val result = SelectorFactories.UnitSelector(l1.n, limit, group)
                // Same rule as for indexed selectors: kept only when entries survived or the limit
                // moved away from l2's.
                return if (group.isNotEmpty() || limit != l2.limit) Result.Value(result) else Result.Empty.EMPTY
            }
            return Result.Error("non matching counts")
        }
        // Every other pairing, such as two different selector kinds, ends here.
        return Result.Error("non matching group types")
    }

    fun <K : Comparable<K>> mergeMaps(
        f: Function2<CRDTState?, CRDTState?, CRDTState?>,
        m1: Map<K, CRDTState>,
        m2: Map<K, CRDTState>
    ): MutableMap<K, CRDTState> {
        // Each key from either map appears once in pairs, with f applied to its value from each
        // side, or to null where that side lacks the key.
        val pairs = mergeSortedEntries(f, m1.sortedEntries(), m2.sortedEntries())
        // A capacity of pairs.size with load factor 1 lets every pair fit without a rehash.
        val map = HashMap<K, CRDTState>(pairs.size, 1f)
        for (pair in pairs) {
            val value = pair.second
            // A null from f drops the key from the merged map.
            if (value != null) {
                map.put(pair.first, value)
            }
        }
        return map
    }

    /**
     * Both lists must be sorted ascending by key. A key found on one side only is merged with null
     * for the other side. The result comes back in descending key order, because the keys merged
     * so far (merged) are appended reversed once one side runs out. The call is tail recursive, so
     * it runs as a loop however many keys there are.
     * Example: keys [1,3] and [2,3] give [(3,f(a,b)), (2,f(null,c)), (1,f(d,null))].
     */
    tailrec fun <K : Comparable<K>> mergeSortedEntries(
        f: Function2<CRDTState?, CRDTState?, CRDTState?>,
        l1: List<Pair<K, CRDTState?>>,
        l2: List<Pair<K, CRDTState?>>,
        merged: ArrayList<Pair<K, CRDTState?>> = ArrayList()
    ): ArrayList<Pair<K, CRDTState?>> {
        // Once l1 runs out, each remaining l2 key is merged with null. These leftover keys stay
        // ascending and come before the reversed merged pairs, so l1=[1] and l2=[2,3] give keys
        // [2,3,1].
        if (l1.isEmpty()) {
            val list = ArrayList<Pair<K, CRDTState?>>(l2.size)
            for (pair in l2) {
                val entry = pair.first
                list.add(Pair(entry, f(null, pair.second)))
            }
            return list.apply { addAll(merged.asReversed()) }
        } else if (l2.isEmpty()) {
            val list = ArrayList<Pair<K, CRDTState?>>(l1.size)
            for (pair in l1) {
                val entry2 = pair.first
                list.add(Pair(entry2, f(pair.second, null)))
            }
            return list.apply { addAll(merged.asReversed()) }
        }
        
        val first1 = l1.first()
        val key1 = first1.first
        val data1 = first1.second
        
        val first2 = l2.first()
        val key2 = first2.first
        val data2 = first2.second
        
        // The smaller head key is consumed alone, with null for the other side, and equal keys are
        // consumed together. subList returns a view, so each step drops one head without copying
        // the list.
        return if (key1.compareTo(key2) < 0) {
            mergeSortedEntries(f, l1.subList(1, l1.size), l2, merged.apply { add(Pair(key1, f(data1, null))) })
        } else if (key1.compareTo(key2) > 0) {
            mergeSortedEntries(f, l1, l2.subList(1, l2.size), merged.apply { add(Pair(key2, f(null, data2))) })
        } else {
            mergeSortedEntries(f, l1.subList(1, l1.size), l2.subList(1, l2.size), merged.apply { add(Pair(key2, f(data1, data2))) })
        }
    }

    /**
     * Copies the entries into pairs and sorts them with KeyComparator, the order
     * mergeSortedEntries walks; with zero or one entry the sort is skipped.
     */
    fun <K : Comparable<K>> Map<K, CRDTState>.sortedEntries(): ArrayList<Pair<K, CRDTState?>> {
        val pairs = ArrayList<Pair<K, CRDTState?>>(this.size)
        this.forEach { key, value -> pairs.add(Pair(key, value)) }
        if (pairs.size > 1) {
            pairs.sortWith(KeyComparator<Any>())
        }
        return pairs
    }

    /**
     * Combines two results with a PayloadDiffer and reduces the merged payload with
     * PayloadReducer. A null return means nothing is left, either because combine gave
     * Result.Empty.EMPTY or because the merged payload reports itself empty.
     */
    fun evaluateMerged(
        strategy: MergeStrategy,
        lResult: Result<StateNode>,
        rResult: Result<StateNode>,
        mergeOperations: List<PathStep>?
    ): Result<StateNode>? {
        val merged = Result.ResultCombiner.combine(strategy, lResult, rResult, PayloadDiffer(strategy, mergeOperations))
        
        return if (merged == Result.Empty.EMPTY || (merged.value() as StateNode?)?.payload?.isEmpty() == true) {
            null
        } else {
            val combinedState = merged.value() as StateNode?
            val payload = combinedState?.payload
            if (payload is Payload.Tuple && payload.isEmpty()) {
                // An empty tuple is only kept when the merged state carries commands
                if ((merged.value() as StateNode?)?.commands != null) merged.map(PayloadReducer) else Result.Empty.EMPTY
            } else {
                merged.map(PayloadReducer)
            }
        }
    }

    /**
     * Each step takes its next n results from each side, and whatever remains after the last step
     * is merged under MaxOperation(1). Example: steps [Add(n=2), Min(n=1)] with four left and two
     * right results give Add l0,l1 with r0,r1; Min l2 with a padded Empty; Max l3 with an empty
     * list.
     */
    fun mergeOperations(
        strategy: MergeStrategy,
        merges: List<PathStep>,
        lResults: List<Result<NumericValue>>,
        rResults: List<Result<NumericValue>>
    ): List<Result<NumericValue>> {
        // With no steps left, all remaining results are merged as one Max step, even when both
        // lists are empty.
        if (merges.isEmpty()) {
            return strategy.mergeLists(PathStep.MaxOperation(1), lResults, rResults)
        }
        
        val operation = merges.first()
        val splitL = splitAtCount(operation.n, lResults)
        val splitR = splitAtCount(operation.n, rResults)
        
        val merged = strategy.mergeLists(operation, splitL.first, splitR.first).toMutableList()
        // Recursion ends when the step list is empty, and earlier chunks stay in front of later
        // ones.
        merged.addAll(mergeOperations(strategy, merges.subList(1, merges.size), splitL.second, splitR.second))
        
        return merged
    }

    /**
     * Splits results into exactly count leading entries and the rest. Example: count 2 with five
     * results gives two and three; count 3 with one result gives that result plus two
     * Result.Empty.EMPTY pads, and an empty rest.
     */
    fun splitAtCount(
        count: Int,
        results: List<Result<NumericValue>>
    ): Pair<List<Result<NumericValue>>, List<Result<NumericValue>>> {
        // violations counts the results beyond count, and is zero when there are no more than
        // count.
        val violations = Math.max(0, results.size - count)
        return if (results.size == count) {
            Pair(results, emptyList())
        } else if (results.size < count) {
            val first = ArrayList<Result<NumericValue>>(count)
            val padding = count - results.size
            for (i in results.indices) {
                first.add(results[i])
            }
            for (i in 0 until padding) {
                first.add(Result.Empty.EMPTY)
            }
            Pair(first, emptyList())
        } else {
            val first = ArrayList<Result<NumericValue>>(count)
            val second = ArrayList<Result<NumericValue>>(violations)
            for (i in 0 until count) {
                first.add(results[i])
            }
            for (i in count until count + violations) {
                second.add(results[i])
            }
            Pair(first, second)
        }
    }
}
