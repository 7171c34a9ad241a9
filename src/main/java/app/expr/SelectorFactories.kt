package app.expr


/**
 * Grouped selector state, kept in one of several bounded or unbounded forms.
 */
sealed interface SelectorFactories<K : Any> {

    /** Returns a compacted copy of this state, or this state if it has nothing to compact. */
    fun compact(): SelectorFactories<K>

    /** Drops the groups whose keys fall below the limit. */
    fun trim(): SelectorFactories<K>

    val isEmpty: Boolean


    /**
     * Keeps the groups with the highest keys, until they hold at least [n] unique values.
     */
    data class UnitSelector<K : Comparable<K>>(
        val n: Int,
        val limit: K?,
        val group: Map<K, CRDTState>
    ) : SelectorFactories<K> {

        override fun compact(): SelectorFactories<K> = this

        override fun trim(): SelectorFactories<K> {
            val resultList = group
                .toList()
                .sortedWith(ReverseKeyOrder)

            val actualLimit = mutableSetOf<Any?>()
            // An empty group leaves this null.
            var limit = resultList.firstOrNull()?.first

            // Groups are visited from the highest key down, and their value keys are gathered
            // until n distinct ones are seen. Groups without a set are skipped and never become
            // the limit. With n=2 and groups 5:{a}, 4:{a}, 3:{b}, the limit ends at 3.
            loop@ for ((groupKey, result) in resultList) {
                val set = result.getSet<Any>() ?: continue
                actualLimit.addAll(set.value.keys)
                limit = groupKey
                if (actualLimit.size >= n) {
                    break@loop
                }
            }

            val trueLimit = listOfNotNull(limit, this.limit).maxOrNull()
            return UnitSelector(n, trueLimit, KeyFilter.dropKeysBelow(trueLimit, group))
        }

        /**
         * A set limit counts as non-empty even when every group is gone.
         */
        override val isEmpty: Boolean get() = limit == null && group.isEmpty()


        /**
         * Orders pairs by descending key.
         */
        object ReverseKeyOrder : Comparator<Pair<Comparable<*>, *>> {
            override fun compare(p1: Pair<Comparable<*>, *>, p2: Pair<Comparable<*>, *>): Int {
                return compareValues(p2.first, p1.first)
            }
        }
    }


    /** Keeps every group. */
    data class MapValueSelector<K : Any>(
        val value: Map<K, CRDTState>
    ) : SelectorFactories<K> {

        override fun compact(): SelectorFactories<K> {
            // A load factor of 1 with value.size capacity means the map never rehashes, since it
            // holds at most that many entries.
            val result = HashMap<K, CRDTState>(value.size, 1f)
            value.forEach { key, state ->
                ValueUnwrapper(state)?.let { result[key] = it }
            }
            return MapValueSelector(result)
        }

        override fun trim(): SelectorFactories<K> {
            return this
        }

        /**
         * Maps empty states to null and the others through [StateNormalizer].
         */
        object ValueUnwrapper : (CRDTState) -> CRDTState? {
            /**
             * Empty states map to null, so compact removes their keys.
             */
            override fun invoke(p1: CRDTState): CRDTState? = when (p1.state) {
                is Result.Empty -> null
                else -> CRDTState(p1.state.map(StateNormalizer))
            }
        }

        override val isEmpty: Boolean get() = value.isEmpty()

    }


    /** Keeps the groups whose key is at least [key]. */
    data class WholeSelector<K : Comparable<K>>(
        val key: K?,
        val group: Map<K, CRDTState>
    ) : SelectorFactories<K> {

        override fun compact(): SelectorFactories<K> = this

        override fun trim(): SelectorFactories<K> {
            // A null key drops nothing and returns this same instance.
            return this.key?.let {
                WholeSelector(key, KeyFilter.dropKeysBelow(key, group))
            } ?: this
        }

        override val isEmpty: Boolean get() = key == null && group.isEmpty()

    }

    /**
     * Keeps the [n] groups with the highest keys.
     */
    data class IndexedSelector<K : Comparable<K>>(
        val n: Int,
        val limit: K?,
        val group: Map<K, CRDTState>
    ) : SelectorFactories<K> {

        override fun compact(): SelectorFactories<K> = this

        override fun trim(): SelectorFactories<K> {
            // Fewer than n groups give no new bound from the keys.
            val minKey = if (group.size < n) {
                null
            } else {
                // In ascending order, index size - n holds the nth highest key. With keys 1..5 and
                // n=2, index 3 gives 4, so 4 and 5 are kept.
                group.entries.asSequence()
                    .map(EntryKey)
                    .sortedWith(NaturalOrder)
                    .elementAt(group.size - n) as K
            }
            val actualLimit = listOfNotNull(minKey, limit).maxOrNull()
            return IndexedSelector<K>(n, actualLimit, KeyFilter.dropKeysBelow(actualLimit, group))
        }

        override val isEmpty: Boolean get() = limit == null && group.isEmpty()

        object NaturalOrder : Comparator<Comparable<*>> {
            override fun compare(p1: Comparable<*>, p2: Comparable<*>): Int = compareValues(p1, p2)

        }

        /**
         * Returns the key of a map entry.
         */
        object EntryKey : (Map.Entry<Comparable<*>, *>) -> Comparable<*> {
            override fun invoke(p1: Map.Entry<Comparable<*>, *>): Comparable<*> {
                return p1.key
            }

        }

    }

    object KeyFilter {
        /** Returns the entries of [map] whose key is at least [minKey], or [map] itself if [minKey] is null. */
        fun <K : Comparable<K>> dropKeysBelow(minKey: K?, map: Map<K, CRDTState>): Map<K, CRDTState> {
            minKey ?: return map
            // The >= keeps the boundary key itself.
            return map.filterTo(HashMap(map.size, 1f)) { (key, _) -> key >= minKey }
        }

    }


}
